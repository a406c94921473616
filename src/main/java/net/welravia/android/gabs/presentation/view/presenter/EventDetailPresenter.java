/*
 * Loads one event's detail through an EventRepository, shows it in the view and sets reminders for
 * it. loadEvent and setFavourite each build a repository wired to the same callback. That callback
 * passes any detail model straight to the view and touches no progress indicator. Alarms are set
 * and cleared through EventAlarmReceiver.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import android.util.Log;

import java.util.Calendar;

import net.welravia.android.gabs.model.EventDetailModel;
import net.welravia.android.gabs.presentation.view.EventDetailView;
import net.welravia.android.gabs.repository.cursor.EventRepository;
import net.welravia.android.gabs.scheduler.EventAlarmReceiver;

public class EventDetailPresenter {
    private static final String TAG = EventDetailPresenter.class.getSimpleName();

    private EventDetailCallback callback;
    EventDetailView view;

    public EventDetailPresenter(EventDetailView view) {
        super();
        this.view = view;
        this.callback = new EventDetailCallback() {
            @Override
            public void onEventDetailLoaded(EventDetailModel model) {
                EventDetailPresenter.this.view.showEventDetail(model);
            }
        };
        // A null view is only logged; later calls then fail at view.getContext().
        if (this.view == null) {
            Log.e(TAG, "mEventDetailView is null!");
        }
    }

    private void fetchEvent(String id) {
        new EventRepository(view.getContext(), callback).loadEvent(id);
    }

    public void loadEvent(String id) {
        fetchEvent(id);
    }
    
    public void setFavourite(String id, boolean favourite) {
        new EventRepository(view.getContext(), callback).setFavourite(id, favourite);
    }
    
    public void scheduleAlarm(EventDetailModel eventDetail) {
        Calendar rightNow = Calendar.getInstance();
        Log.d(TAG, "Now: " + rightNow.getTimeInMillis() + " event start time: " + eventDetail.getStartDateTime());
        // Only future events get an alarm: with now at 1000 ms and a start of 5000 ms one is
        // scheduled; a start at or before now is skipped silently.
        if (rightNow.getTimeInMillis() < eventDetail.getStartDateTime()) {
            EventAlarmReceiver alarmReceiver = new EventAlarmReceiver();
            alarmReceiver.scheduleAlarm(view.getContext(), eventDetail);
        }
    }

    public void cancelAlarm(EventDetailModel eventDetail) {
        // Cancelling has no time check.
        EventAlarmReceiver alarmReceiver = new EventAlarmReceiver();
        Log.i(TAG, "Cancelling alarm for event id " + eventDetail.getId());
        alarmReceiver.cancelAlarm(view.getContext(), eventDetail);
    }
}
