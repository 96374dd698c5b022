/*
 * A settings screen that lets the user pick a daily, weekly or monthly reminder, or turn reminders
 * off. Its choice is kept under "log" in the "notif" preferences. onCreate binds the views and
 * calls loadSettings to show the saved choice. onClick keeps the switch and the options in step.
 * Pressing save calls one scheduler, which stores the choice and sets a repeating alarm that
 * broadcasts to PushNotification at 10:05. It then closes the screen.
 */
package mivivik.com.poetry;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import java.util.Calendar;

public class settings extends AppCompatActivity implements View.OnClickListener {

    RadioGroup radioGroup;
    RadioButton dailyButton, weeklyButton, monthlyButton;
    Switch notificationSwitch;
    Button saveButton;

    /**
     * Each scheduler rebuilds and stores these two fields. The shown code never reads them
     * anywhere else.
     */
    PendingIntent pendingIntent;
    AlarmManager alarmManager;

    // "log" holds the saved choice: 1 = daily, 2 = weekly, 3 = monthly
    private void loadSettings(){
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("notif", MODE_PRIVATE);

        // When nothing is saved, the default "0" matches no branch, so the switch and options keep
        // their layout state. The shown code only ever writes "1", "2" or "3" here, so parseInt
        // always gets digits.
        String log = sharedPreferences.getString("log", "0");

        if(Integer.parseInt(log) == 1){
            notificationSwitch.setChecked(true);
            radioGroup.check(R.id.daily);
        }
        else if(Integer.parseInt(log) == 2){
            notificationSwitch.setChecked(true);
            radioGroup.check(R.id.weekly);
        }

        else if(Integer.parseInt(log) == 3){
            radioGroup.check(R.id.monthly);
            notificationSwitch.setChecked(true);
        }
    }

    private void scheduleWeekly(){
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("notif", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("log", "2");
        editor.apply();
        // All three schedulers and the cancel on save use the same request code 0 and the same
        // target class. Because of that, a new setRepeating replaces the earlier alarm rather than
        // adding a second one, and cancel finds it.
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, PushNotification.class), 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only hour, minute and second are set, so the calendar keeps today's date and the current
        // milliseconds.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 5);
        calendar.set(Calendar.SECOND, 0);
        // The first alarm is one week after 10:05 today. For example, saving at 09:00 on a Monday
        // gives 10:05 the next Monday. 7*24*60*60*1000 is 604,800,000, which still fits in an int.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 7*24*60*60*1000, 7*24*60*60*1000, pendingIntent);
    }

    private void scheduleMonthly(){
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("notif", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("log", "3");
        editor.apply();
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, PushNotification.class), 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 5);
        calendar.set(Calendar.SECOND, 0);
        // The start is 10:05 today plus 30 days, repeating every 2,592,000,000 ms, which needs a long.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 30L*24*60*60*1000, 30L*24*60*60*1000, pendingIntent);
    }

    private void scheduleDaily(){
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("notif", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("log", "1");
        editor.apply();
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, PushNotification.class), 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 5);
        calendar.set(Calendar.SECOND, 0);
        // The first alarm is always 10:05 tomorrow, even when today's 10:05 is still ahead. Saving
        // at 08:00 skips today's 10:05. 86,400,000 ms is one day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 24*60*60*1000, 24*60*60*1000, pendingIntent);
    }

    @Override
    public void onClick(View v) {
        // The radio group is registered as a listener too, but its id matches no case, so clicks
        // on it do nothing.
        int viewID = v.getId();
        switch(viewID) {
            case R.id.notifications:
                if(notificationSwitch.isChecked()) {
                    // Turning the switch on shows the saved choice again. Turning it off only
                    // changes the screen, and the preferences stay as they are until save.
                    loadSettings();
                }else{
                    radioGroup.check(0);
                }
                break;
            case R.id.daily:
                // Picking any option turns the switch on, so the screen never shows an option
                // chosen while reminders are off.
                notificationSwitch.setChecked(true);
                break;
            case R.id.weekly:
                notificationSwitch.setChecked(true);
                break;
            case R.id.monthly:
                notificationSwitch.setChecked(true);
                break;
            case R.id.save:
                // If no option is checked, nothing is scheduled, and the screen still closes. With
                // the switch off, the saved choice and its alarm are cleared.
                if(dailyButton.isChecked())
                    scheduleDaily();
                else if(weeklyButton.isChecked())
                    scheduleWeekly();
                else if(monthlyButton.isChecked())
                    scheduleMonthly();
                else if(!notificationSwitch.isChecked()) {
                    // Once "log" is removed, the next loadSettings falls back to "0" and shows
                    // nothing chosen.
                    getApplicationContext().getSharedPreferences("notif", MODE_PRIVATE).edit().remove("log").apply();
                    ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, PushNotification.class), 0));
                }

                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Every view must be bound before loadSettings at the end of onCreate, because it sets the
        // switch and the group.
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        dailyButton = (RadioButton) findViewById(R.id.daily);
        weeklyButton = (RadioButton) findViewById(R.id.weekly);
        monthlyButton = (RadioButton) findViewById(R.id.monthly);
        notificationSwitch = (Switch) findViewById(R.id.notifications);
        notificationSwitch.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        radioGroup.setOnClickListener(this);
        dailyButton.setOnClickListener(this);
        weeklyButton.setOnClickListener(this);
        monthlyButton.setOnClickListener(this);

        loadSettings();
    }
}
