/*
 * Loads one event's detail in the background and delivers it to the callback on the UI thread. The
 * database is obtained in onPreExecute, doInBackground fetches the row by the first String
 * parameter and EventRepository.readDetail builds the model, then onPostExecute passes it on.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.EventDetailModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Loading event detail
 */
class EventDetailTask extends AsyncTask {
    final EventRepository repository;
    EventDetailTaskCallback callback;
    BeerDatabase source;

    EventDetailModel detail;
    
    public EventDetailTask(EventRepository mEventRepository, EventDetailTaskCallback callback) {
        this.repository = mEventRepository;
        this.callback = callback;
    }
    
    /**
     * Event IDs are strings here, unlike the Long IDs of the beer detail and food detail tasks. A
     * failed fetch is logged and leaves the cursor null, which readDetail turns into an empty
     * EventDetailModel.
     */
    protected EventDetailModel loadDetail(String... args) {
        Cursor eventCursor = null;
        try {
            eventCursor = source.fetchEventById(args[0]);
        }
        catch (Exception e) {
            Log.e(EventRepository.TAG, " Failed to get details for event ID " + args[0] + ": " + e.getMessage());
        }
        detail = EventRepository.readDetail(eventCursor);
        return detail;
    }

    protected void deliverDetail(EventDetailModel result) {
        super.onPostExecute(result);
        callback.onDetailLoaded(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadDetail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverDetail((EventDetailModel) result);
    }

    @Override
    protected void onPreExecute() {
        source = BeerDatabase.getInstance(repository.context);
        super.onPreExecute();
    }

}
