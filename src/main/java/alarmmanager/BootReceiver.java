/*
 * On any broadcast it receives, creates an AlarmReceiver and keeps it in a field; it neither sets
 * nor cancels an alarm.
 */
package alarmmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    AlarmReceiver alarmReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        alarmReceiver = new AlarmReceiver();

    }
}
