package net.welravia.android.gabs.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import net.welravia.android.gabs.repository.database.BeerDatabase;

/**
 * Sold-out alarms: at each session's end the beers' sold-out flags are cleared, so the lists no
 * longer show them sold out.
 */
public class SoldOutAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = SoldOutAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        BeerDatabase.getInstance(context).clearSoldOutFlags();
    }

    /**
     * Sets alarm alarmId at the local date ("yyyy-MM-dd") and time ("HH:mm"); the id is the
     * request code, so scheduling the same id again replaces the alarm.
     */
    public void scheduleSoldOutAlarm(Context context, int alarmId, String date, String time) {
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " " + time).getTime();
            PendingIntent pending = PendingIntent.getBroadcast(context, alarmId,
                    new Intent(context, SoldOutAlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, at, pending);
        } catch (ParseException e) {
            Log.e(TAG, "scheduleSoldOutAlarm() " + e.getMessage());
        }
    }
}
