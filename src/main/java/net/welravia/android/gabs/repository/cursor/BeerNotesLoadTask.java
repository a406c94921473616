/*
 * Loads the user's stored rating and notes for one beer in the background and passes the two
 * values separately to the callback on the UI thread. onPreExecute sets up the database,
 * doInBackground reads the beer row by the first Long parameter and converts it, and onPostExecute
 * unpacks the model.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.BeerUserNotesModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Loading of a user's notes and rating
 */
class BeerNotesLoadTask extends AsyncTask {
    final BeerRepository repository;
    UserNotesCallback callback;
    BeerDatabase source;
    BeerUserNotesModel notes;

    public BeerNotesLoadTask(BeerRepository repository, UserNotesCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    protected BeerUserNotesModel loadNotes(Long... args) {
        Cursor notesCursor = null;
        try {
            // If this throws, the error is logged and the converter still receives a null cursor.
            notesCursor = source.fetchBeerRow(args[0]);
        }
        catch (Exception e) {
            Log.e(BeerRepository.logTag, " Failed to get details for beer ID " + args[0] + ": " + e.getMessage());
        }
        notes = repository.toUserNotes(notesCursor);
        return notes;
    }

    protected void deliverNotes(BeerUserNotesModel result) {
        super.onPostExecute(result);
        // The callback gets the rating and the notes as two arguments, not the model itself.
        callback.onUserNotesLoaded(result.getRating(), result.getNotes());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadNotes((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverNotes((BeerUserNotesModel) result);
    }

    @Override
    protected void onPreExecute() {
        source = BeerDatabase.getInstance(repository.context);
        super.onPreExecute();
    }

}
