/*
 * Schedules and cancels a repeating once-a-minute broadcast carrying the clock-update action that
 * ClockWidgetProvider listens for. Both methods build the same intent with the same request code,
 * so the PendingIntent built in cancel matches the one schedule registered.
 */
package com.rendanex.lovedays.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ClockAlarmScheduler {

    private Context context;
    private final int requestCode = 0;
    /**
     * 60 * 1000 ms is one minute, used both as the first delay and as the repeat period.
     */
    private final int intervalMillis = 60 * 1000;

    public ClockAlarmScheduler(Context context) {
        this.context = context;
    }

    // Fires the clock update broadcast once a minute
    public void schedule() {
        Intent intent = new Intent("action_update_clock.aaaa");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC follows wall-clock time and does not wake the device, so alarms due during sleep are
        // delivered on wake.
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + intervalMillis, intervalMillis, pendingIntent);
    }

    public void cancel() {
        Intent intent = new Intent("action_update_clock.aaaa");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }
}
