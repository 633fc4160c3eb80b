/*
 * Schedules, replaces and cancels one wake-up alarm that broadcasts back to AlarmReceiver, and
 * posts a notification when that broadcast arrives. setAlarm and cancelAlarm build the same intent
 * with request code 0, so cancelAlarm finds the PendingIntent that setAlarm registered. resetAlarm
 * runs cancel, then set.
 */
package alarmmanager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenralio.Cricket.R;

import java.util.Calendar;

import notificationhelper.NotificationManager;

import gcm.Logger;

/**
 * Broadcast receiver for setting alarm
 */
public class AlarmReceiver extends BroadcastReceiver {
    public final static String ONE_TIME = "onetime";
    private Logger mLogger = new Logger(this);
    private Context context;

    @Override
    @SuppressLint("Wakelock")
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Uses the app name as the title and a fixed match message as the text.
        NotificationManager.setNotification(context, context.getString(R.string.app_name), "IND vs ENG begins in 10 minutes. Tap to WATCH live");
    }

    /**
     * Set notification
     *
     * @param context
     * @param notificationDateCalendar
     */
    public void setAlarm(Context context, Calendar notificationDateCalendar) {
        Calendar currentCal = Calendar.getInstance();
        // Dates before now are skipped, so resetAlarm with a past date only cancels and leaves no
        // alarm pending.
        if (notificationDateCalendar.compareTo(currentCal) < 0) {
            mLogger.error("No need to set notidication as the date already passed away.");
            return;
        }
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(ONE_TIME, Boolean.FALSE);

        // With request code 0 and the same target, every call yields the same PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras. AlarmManager.set on an existing PendingIntent
        // replaces its earlier alarm, so at most one alarm is pending.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when that time arrives.
        am.set(AlarmManager.RTC_WAKEUP, notificationDateCalendar.getTimeInMillis(), pi);
    }

    public void resetAlarm(Context context, Calendar notificationDateCalendar) {
        cancelAlarm(context);
        setAlarm(context, notificationDateCalendar);
    }

    /**
     * cancel Alarm
     *
     * @param context
     */
    public void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(ONE_TIME, Boolean.FALSE);

        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Both the alarm and the PendingIntent itself are cancelled, so a later getBroadcast
        // creates a fresh PendingIntent.
        pi.cancel();
        am.cancel(pi);
    }
}
