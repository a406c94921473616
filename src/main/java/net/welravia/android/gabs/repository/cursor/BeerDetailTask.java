/*
 * Loads one beer's detail off the UI thread. onPreExecute fetches the shared database instance,
 * doInBackground casts its parameters to Long[] and looks the beer up by the first ID, and the
 * repository turns the cursor into a model. onPostExecute then hands that model to the callback on
 * the UI thread.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.BeerDetailModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Loading of a single beer detail
 */
class BeerDetailTask extends AsyncTask {
    final BeerRepository repository;
    BeerDetailTaskCallback callback;
    BeerDatabase source;
    BeerDetailModel detail;

    public BeerDetailTask(BeerRepository repository, BeerDetailTaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * Only args[0] is used. If the fetch throws, the error is logged and a null cursor still goes
     * to the repository's converter.
     */
    protected BeerDetailModel loadDetails(Long... args) {
        Cursor detailCursor = null;
        try {
            detailCursor = source.fetchBeerById(args[0]);
        }
        catch (Exception e) {
            Log.e(BeerRepository.logTag, " Failed to get details for beer ID " + args[0] + ": " + e.getMessage());
        }
        detail = repository.toBeerDetailFull(detailCursor);
        return detail;
    }

    protected void deliverDetail(BeerDetailModel result) {
        // The call goes to super so that it reaches AsyncTask's own onPostExecute rather than the
        // override that invoked this method.
        super.onPostExecute(result);
        callback.onBeerDetailLoaded(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadDetails((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverDetail((BeerDetailModel) result);
    }

    @Override
    protected void onPreExecute() {
        source = BeerDatabase.getInstance(repository.context);
        super.onPreExecute();
    }

}
