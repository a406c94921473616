/*
 * Writes a beer's rating and notes to the database in the background. It has no callback, so the
 * result reaches only AsyncTask's own onPostExecute.
 */
package net.welravia.android.gabs.repository.cursor;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.BeerUserNotesModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Update of user's notes and rating
 */
class BeerNotesUpdateTask extends AsyncTask {
    final BeerRepository repository;
    BeerDatabase source;
    Boolean updated;

    public BeerNotesUpdateTask(BeerRepository repository) {
        this.repository = repository;
    }

    /**
     * Only args[0] is used, and its ID, rating and notes are passed to the database update. If the
     * call throws, the error is logged and updated keeps its previous value, which is null on a
     * new task.
     */
    protected Boolean updateNotes(BeerUserNotesModel... args) {
        try {
            updated = source.updateBeerUserRating(args[0].getId(),
                    args[0].getRating(),
                    args[0].getNotes());
        }
        catch (Exception e) {
            Log.e(BeerRepository.logTag, " Failed to update notes/rating for beer ID " + args[0].getId() + ": " + e.getMessage());
        }
        return updated;
    }

    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return updateNotes((BeerUserNotesModel[]) params);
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
