/*
 * Schedules, cancels and delivers reminders for single events. scheduleAlarm sets a wake-up alarm
 * at the event's start. Its intent carries the event's id as data and the name and location as
 * extras. cancelAlarm rebuilds the same intent so the system finds that pending alarm. onReceive
 * turns the delivered intent into a notification. Both scheduling methods must build the intent
 * through eventIntent so that they match.
 */
package net.welravia.android.gabs.scheduler;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.EventListModel;

/**
 * Reminders for favourite events: an alarm at the event's start, keyed by the event's id, that
 * posts a notification with the event's name and location.
 */
public class EventAlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "event_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the same channel id again on each delivery
        // leaves the existing channel as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.events), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification id is the hash of the event's data URI, so a repeat reminder for one
        // event replaces its notification.
        manager.notify(intent.getData().toString().hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_whats_on_black)
                .setContentTitle(intent.getStringExtra("name"))
                .setContentText(intent.getStringExtra("location"))
                .setAutoCancel(true)
                .build());
    }

    public void scheduleAlarm(Context context, EventListModel event) {
        // A stand such as "s1" shows as "Stand s1"; a null or empty stand falls back to the
        // event's location.
        String location = event.getStand() != null && event.getStand().length() > 0
                ? "Stand " + event.getStand() : event.getLocation();
        Intent intent = eventIntent(context, event).putExtra("name", event.getName()).putExtra("location", location);
        // FLAG_UPDATE_CURRENT lets rescheduling an event refresh the extras of its one pending
        // alarm.
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, event.getStartDateTime(), PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void cancelAlarm(Context context, EventListModel event) {
        // No extras are needed here: pending intents match on component and data, which
        // eventIntent builds alike for one event id.
        alarmManager(context).cancel(PendingIntent.getBroadcast(context, 0, eventIntent(context, event),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    // The event's id in the data keeps one pending alarm per event.
    private static Intent eventIntent(Context context, EventListModel event) {
        return new Intent(context, EventAlarmReceiver.class).setData(Uri.fromParts("event", event.getId(), null));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
