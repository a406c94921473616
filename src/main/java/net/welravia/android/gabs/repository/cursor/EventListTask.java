/*
 * Loads the events for one venue code in the background and passes the list to the callback on the
 * UI thread. onPreExecute fetches the database, doInBackground queries by the first String
 * parameter and has the repository read every row, and onPostExecute delivers the list.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.model.EventListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Loading the event list
 */
class EventListTask extends AsyncTask {
    final EventRepository repository;
    BeerDatabase source;

    EventListTaskCallback callback;
    ArrayList<EventListModel> events;

    public EventListTask(EventRepository repository, EventListTaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    protected ArrayList<EventListModel> loadEvents(String... args) {
        Cursor eventCursor = null;
        try {
            // args[0] is the venue code; EventRepository.loadEventsByMode sends "M" or "S". On an
            // exception the cursor stays null and readList returns an empty list, so the callback
            // still fires.
            eventCursor = source.fetchEventsForVenue(args[0]);
        }
        catch (Exception e) {
            Log.e(EventRepository.TAG, " Failed to get all events from datasource: " + e.getMessage());
        }
        events = repository.readList(eventCursor);
        return events;
    }

    protected void deliverEvents(ArrayList<EventListModel> result) {
        super.onPostExecute(result);
        callback.onListLoaded(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadEvents((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverEvents((ArrayList<EventListModel>) result);
    }

    @Override
    protected void onPreExecute() {
        source = BeerDatabase.getInstance(repository.context);
        super.onPreExecute();
    }

}
