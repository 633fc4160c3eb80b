/*
 * Exercises the alarm code against Robolectric's shadow AlarmManager. It covers scheduling for
 * future and past times, replacing and cancelling an alarm, the notification a fired alarm posts,
 * and the boot receiver's registration. Every test reads scheduled alarms through the alarms
 * field, which shadows the application's AlarmManager.
 */
package com.zenralio.banglafmradio;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import alarmmanager.AlarmReceiver;
import alarmmanager.BootReceiver;
import notificationhelper.NotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * A Calendar the given number of minutes from now; a negative value gives a past time.
     */
    private static Calendar inMinutes(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return time;
    }

    @Test
    public void setAlarmSchedulesAWakeUpAtAFutureTimeAndNoneForAPastOne() {
        // A time in the past must schedule nothing, so the first check sees an empty queue.
        new AlarmReceiver().setAlarm(app, inMinutes(-1));
        assertNull(alarms.getNextScheduledAlarm());
        Calendar time = inMinutes(30);
        new AlarmReceiver().setAlarm(app, time);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // RTC_WAKEUP means the wall-clock trigger wakes the device, and the trigger must match the
        // Calendar's milliseconds exactly.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());
    }

    @Test
    public void resetAlarmReplacesTheEarlierAlarmAndCancelAlarmRemovesIt() {
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.setAlarm(app, inMinutes(30));
        Calendar later = inMinutes(60);
        receiver.resetAlarm(app, later);
        // A single remaining entry shows that resetAlarm replaced the 30-minute alarm instead of
        // adding one beside it, and the 60-minute time is the one kept.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(later.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
        receiver.cancelAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void theFiredAlarmPostsTheMatchNotificationThatOpensSplash() throws Exception {
        new AlarmReceiver().setAlarm(app, inMinutes(10));
        // Sending the scheduled PendingIntent delivers what the alarm would deliver when it fires.
        // Idling the main looper then lets the receiver run before the notification is read.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under NotificationManager.mNotificationId, the id it is
        // expected to be posted with.
        Notification notification = shadowOf(manager).getNotification(NotificationManager.mNotificationId);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("IND vs ENG begins in 10 minutes. Tap to WATCH live", shadowOf(notification).getBigText());
        assertEquals(R.drawable.notification_icon_40, notification.getSmallIcon().getResId());
        // The saved intent behind contentIntent shows that tapping the notification starts Splash.
        // cancelNotification must then leave the shadow manager empty.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
        NotificationManager.cancelNotification(app);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void bootReceiverIsRegisteredForBootCompletedAndSetsNoAlarm() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The manifest lookup shows BootReceiver is the first receiver matched for BOOT_COMPLETED.
        // After the broadcast is delivered, no alarm may be scheduled.
        assertEquals(BootReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms.getNextScheduledAlarm());
    }
}
