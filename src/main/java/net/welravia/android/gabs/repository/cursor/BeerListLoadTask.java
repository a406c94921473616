/*
 * Loads a list of beers in the background, either the whole list or the beers for one food, and
 * passes it to the callback on the UI thread. The database is fetched in onPreExecute, the query
 * and cursor reading run in doInBackground, and the list is delivered from onPostExecute.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Loading of a beer list
 */
class BeerListLoadTask extends AsyncTask {
    final BeerRepository repository;
    BeerDatabase source;

    ArrayList<BeerListModel> beers;

    BeerListTaskCallback callback;

    public BeerListLoadTask(BeerRepository repository, BeerListTaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * Expects three strings: a flag, a value passed through to both queries, and a food ID. For
     * example, {"Y", c, "-1"} calls fetchBeerList(true, c), while {"N", c, "42"} calls
     * fetchBeerForFood(42, c) and ignores the flag.
     */
    protected ArrayList<BeerListModel> loadBeers(String... args) {
        Cursor beerCursor = null;
        try {
            // A non-numeric ID makes Long.valueOf throw; the catch logs it and the cursor stays
            // null.
            long foodId = Long.valueOf(args[2]);
            if (foodId == -1) {
                // The flag is true only for exactly "Y", compared case-sensitively.
                beerCursor = source.fetchBeerList(args[0].equals("Y"), args[1]);
            }
            else {
                beerCursor = source.fetchBeerForFood(foodId, args[1]);
            }
        }
        catch (Exception e) {
            Log.e(BeerRepository.logTag, " Failed to get all beers from datasource: " + e.getMessage());
        }
        beers = BeerRepository.readListFrom(repository, beerCursor);
        return beers;
    }

    protected void deliverBeers(ArrayList<BeerListModel> result) {
        super.onPostExecute(result);
        callback.onBeerListLoaded(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBeers((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverBeers((ArrayList<BeerListModel>) result);
    }

    @Override
    protected void onPreExecute() {
        source = BeerDatabase.getInstance(repository.context);
        super.onPreExecute();
    }

}
