/*
 * Loads events by mode through an EventRepository for a weakly held view and manages their
 * favourites and alarms. loadEvents shows progress and starts the load; the callback hides
 * progress and passes the list to the view. saveFavourites writes straight to a repository built
 * without a callback. The alarm methods go through EventAlarmReceiver using the view's context.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs.model.EventListModel;
import net.welravia.android.gabs.presentation.view.EventListView;
import net.welravia.android.gabs.repository.cursor.EventRepository;
import net.welravia.android.gabs.scheduler.EventAlarmReceiver;

public class EventListPresenter {
    private static final String TAG = EventListPresenter.class.getSimpleName();

    private EventListCallback callback;
    /**
     * Each method calls get() and uses the result directly, so the view must still be alive.
     */
    WeakReference<EventListView> view;

    public EventListPresenter(EventListView view) {
        super();
        this.view = new WeakReference<EventListView>(view);
        this.callback = new EventListCallback() {
            @Override
            public void onEventsLoaded(ArrayList<EventListModel> events) {
                hideProgress();
                EventListPresenter.this.view.get().showEvents(events);
            }
        };
        if (this.view == null) {
            Log.e(TAG, "mEventListView is null!");
        }
    }

    private void showProgress() {
        view.get().showProgress();
    }

    final void hideProgress() {
        view.get().hideProgress();
    }

    private void fetchEventsByMode(int mode) {
        new EventRepository(view.get().getContext(), callback).loadEventsByMode(mode);
    }

    public void loadEvents(int mode) {
        showProgress();
        fetchEventsByMode(mode);
    }

    /**
     * Uses the given context rather than the view's, so it does not touch the weak reference.
     */
    public void saveFavourites(Context context, ArrayList<EventListModel> events) {
        EventRepository eventRepo = new EventRepository(context);
        for (EventListModel model : events) {
            // Only rows marked selected are written, each with its current favourite flag; an
            // empty list writes nothing.
            if (model.getSelected()) {
                eventRepo.setFavourite(model.getId(), model.getFavourite());
            }
        }
    }

    public void showEvent(EventListModel event) {
        this.view.get().showEvent(event);
    }
    
    public void reloadEvents(int mode) {
        loadEvents(mode);
    }
    
    public void scheduleAlarm(EventListModel event) {
        // Unlike the detail presenter, no check is made that the event starts in the future.
        EventAlarmReceiver alarmReceiver = new EventAlarmReceiver();
        alarmReceiver.scheduleAlarm(view.get().getContext(), event);
    }

    public void cancelAlarm(EventListModel event) {
        EventAlarmReceiver alarmReceiver = new EventAlarmReceiver();
        Log.i(TAG, "Cancelling alarm for event id " + event.getId());
        alarmReceiver.cancelAlarm(view.get().getContext(), event);
    }
}
