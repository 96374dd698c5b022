/*
 * Posts a notification each time the broadcast it receives arrives. Tapping the notification opens
 * the text screen with type "notification", dismisses it and plays the default sound. The fixed id
 * 1 makes each new notification replace the earlier one instead of stacking.
 */
package mivivik.com.poetry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class PushNotification extends BroadcastReceiver {
    private void showNotification(Context context) {
        Intent intent1 = new Intent(context, TextifyJokes_Activity.class);
        intent1.putExtra("type", "notification");
        // Request code 0 with no flags means repeated calls can get back an existing pending
        // intent for the same target.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent1, 0);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("\u0627\u0631\u062f\u0648 \u0634\u0627\u0639\u0631\u06cc")
                        .setContentText("\u064c\u064c\u0622\u062c \u06a9\u0627 \u0645\u0646\u062a\u062e\u0628 \u0634\u0639\u0631");
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, mBuilder.build());
    }

    public void onReceive(Context context, Intent intent) {
        showNotification(context);
    }
}
