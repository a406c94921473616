/*
 * Loads the foods that go with one beer character in a given city, in the background, and passes
 * the list to the callback on the UI thread. onPreExecute sets up the database, doInBackground
 * queries and reads the rows through FoodRepository.readListFrom, and onPostExecute delivers the
 * result.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.model.FoodListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Loading the food list
 */
class FoodListTask extends AsyncTask {
    final FoodRepository repository;
    BeerDatabase source;

    FoodListTaskCallback callback;
    ArrayList<FoodListModel> foods;

    public FoodListTask(FoodRepository repository, FoodListTaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * args[0] is the city code and args[1] is the beer character ID as a decimal string.
     */
    protected ArrayList<FoodListModel> loadFoods(String... args) {
        Cursor foodCursor = null;
        try {
            // The query takes the arguments in the other order: the parsed ID first, the city code
            // second. A non-numeric ID throws inside the try, so it is logged and the cursor stays
            // null.
            foodCursor = source.fetchFoodForBeer(Long.valueOf(args[1]), args[0]);
        }
        catch (Exception e) {
            Log.e(FoodRepository.TAG, " Failed to get all foods from datasource: " + e.getMessage());
        }
        // A null cursor yields an empty list here.
        foods = FoodRepository.readListFrom(repository, foodCursor);
        return foods;
    }

    protected void deliverFoods(ArrayList<FoodListModel> result) {
        super.onPostExecute(result);
        callback.onListLoaded(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadFoods((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverFoods((ArrayList<FoodListModel>) result);
    }

    @Override
    protected void onPreExecute() {
        source = BeerDatabase.getInstance(repository.context);
        super.onPreExecute();
    }

}
