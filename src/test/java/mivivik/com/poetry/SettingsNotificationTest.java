/*
 * Tests the reminder settings, which save the chosen repeat in the "notif" preferences under
 * "log". The values are "1", "2" or "3" for daily, weekly or monthly, and a repeating RTC_WAKEUP
 * alarm is scheduled. Firing that alarm's pending intent posts notification 1, which opens the
 * text poetry screen with type "notification". Turning the switch off and saving cancels the alarm
 * and removes the stored choice. Saving with nothing chosen stores and schedules nothing.
 */
package mivivik.com.poetry;

import static mivivik.com.poetry.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationTest {

    /**
     * A day is 86,400,000 ms; the long type matters for 30 * DAY, which at 2,592,000,000 would
     * overflow an int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static SharedPreferences notif() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("notif", 0);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static ScheduledAlarm save(int radio) {
        settings screen = open(settings.class, null);
        screen.findViewById(radio).performClick();
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
        // getNextScheduledAlarm removes the alarm from the shadow's list, unlike the peek used
        // later.
        return alarms().getNextScheduledAlarm();
    }

    @Test
    public void dailyReminderPostsTheNotificationThatOpensTheReader() throws Exception {
        ScheduledAlarm alarm = save(R.id.daily);
        assertEquals("1", notif().getString("log", null));
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Only the day of the year, the hour and the minute are compared, so the daily alarm must
        // first fire tomorrow at 10:05.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, first.get(Calendar.MINUTE));

        // Sending the alarm's pending intent and idling runs what it targets, which posts the
        // notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // The title must match this escaped text exactly.
        assertEquals("\u0627\u0631\u062f\u0648 \u0634\u0627\u0639\u0631\u06cc",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // getSavedIntent exposes the intent inside the notification's content PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TextifyJokes_Activity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification", tap.getStringExtra("type"));
    }

    @Test
    public void reopeningShowsTheSavedChoiceAndTheSwitchClearsAndRestoresIt() {
        // A stored "2" makes the screen open with the switch on and weekly checked.
        notif().edit().putString("log", "2").commit();
        settings screen = open(settings.class, null);
        CompoundButton notifications = screen.findViewById(R.id.notifications);
        CompoundButton weekly = screen.findViewById(R.id.weekly);
        assertTrue(notifications.isChecked());
        assertTrue(weekly.isChecked());

        // Switching off clears the radio choice and switching on restores it; picking a choice
        // while off turns the switch back on.
        notifications.performClick();
        assertFalse(weekly.isChecked());
        notifications.performClick();
        assertTrue(weekly.isChecked());

        notifications.performClick();
        screen.findViewById(R.id.daily).performClick();
        assertTrue(notifications.isChecked());
    }

    @Test
    public void weeklyAndMonthlyRepeatAtTheirIntervalsAndNoneSetsNothing() {
        assertEquals(7 * DAY, save(R.id.weekly).getIntervalMs());
        assertEquals("2", notif().getString("log", null));
        assertEquals(30 * DAY, save(R.id.monthly).getIntervalMs());
        assertEquals("3", notif().getString("log", null));

        notif().edit().clear().commit();
        settings screen = open(settings.class, null);
        // Saving with no choice, after clearing the preferences, stores and schedules nothing.
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
        assertNull(notif().getString("log", null));
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void switchingOffAndSavingCancelsTheReminder() {
        settings screen = open(settings.class, null);
        screen.findViewById(R.id.daily).performClick();
        screen.findViewById(R.id.save).performClick();
        screen = open(settings.class, null);
        // The switch is on after the daily save, so this click turns it off.
        screen.findViewById(R.id.notifications).performClick();
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
        // peek leaves the list as it is, so null means the daily alarm scheduled above was
        // cancelled.
        assertNull(alarms().peekNextScheduledAlarm());
        assertNull(notif().getString("log", null));
    }
}
