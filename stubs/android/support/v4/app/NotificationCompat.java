/*
 * Stand-in for the support library's NotificationCompat.Builder under the shortened member names
 * that the app calls; it hands each call on to the platform's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** small icon */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** content title */
        public Builder a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** content text */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** content intent */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** defaults (sound, vibration, lights) */
        public Builder b(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** auto-cancel */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** builds the notification */
        public Notification a() {
            return builder.build();
        }
    }
}
