/*
 * Sets or clears an event's favourite flag in the database in the background, with no callback to
 * report the outcome.
 */
package net.welravia.android.gabs.repository.cursor;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.EventFavouriteModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Update of favourite flag
 */
class EventFavouriteTask extends AsyncTask {
    final EventRepository repository;
    BeerDatabase source;
    Boolean updated;

    public EventFavouriteTask(EventRepository repository) {
        this.repository = repository;
    }

    /**
     * Only args[0] is used, supplying the event ID and the new flag. On an exception the failure
     * is logged and updated keeps its prior value, null for a new task. The value is returned, but
     * nothing beyond AsyncTask's onPostExecute receives it.
     */
    protected Boolean updateFavourite(EventFavouriteModel... args) {
        try {
            updated = source.setEventFavourite(args[0].getId(), args[0].getFavourite());
        }
        catch (Exception e) {
            Log.e(EventRepository.TAG, " Failed to update favourite for event ID " + args[0].getId() + ": " + e.getMessage());
        }
        return updated;
    }

    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return updateFavourite((EventFavouriteModel[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        source = BeerDatabase.getInstance(repository.context);
        super.onPreExecute();
    }

}
