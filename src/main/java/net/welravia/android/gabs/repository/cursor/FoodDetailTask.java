/*
 * Loads one food item's detail in the background and delivers it to the callback on the UI thread.
 * onPreExecute gets the database from the repository's context, doInBackground fetches by the
 * first Long parameter and readFoodDetail builds the model, and onPostExecute passes it on.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.FoodDetailModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/***
 * Loading food detail
 */
class FoodDetailTask extends AsyncTask {
    final FoodRepository repository;
    FoodDetailTaskCallback callback;
    BeerDatabase source;
    FoodDetailModel detail;

    public FoodDetailTask(FoodRepository repository, FoodDetailTaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * A failed fetch is logged and leaves the cursor null; readFoodDetail then returns an empty
     * FoodDetailModel, so the callback still receives an object.
     */
    protected FoodDetailModel loadDetail(Long... args) {
        Cursor foodCursor = null;
        try {
            foodCursor = source.fetchFoodById(args[0]);
        }
        catch (Exception e) {
            Log.e(FoodRepository.TAG, " Failed to get details for food ID " + args[0] + ": " + e.getMessage());
        }
        detail = repository.readFoodDetail(foodCursor);
        return detail;
    }

    protected void deliverDetail(FoodDetailModel result) {
        super.onPostExecute(result);
        callback.onDetailLoaded(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadDetail((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverDetail((FoodDetailModel) result);
    }

    @Override
    protected void onPreExecute() {
        source = BeerDatabase.getInstance(repository.context);
        super.onPreExecute();
    }

}
