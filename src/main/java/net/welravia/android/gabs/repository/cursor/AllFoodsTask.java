package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.model.FoodListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

/**
 * Loads the food list off the main thread for the city code given as the first execute
 * argument, then hands the result to the listener on the main thread.
 */
class AllFoodsTask extends AsyncTask<String, Void, ArrayList<FoodListModel>> {

    final FoodRepository owner;
    FoodListTaskCallback listener;
    BeerDatabase dataSource;
    ArrayList<FoodListModel> foods;

    public AllFoodsTask(FoodRepository repo, FoodListTaskCallback listener) {
        super();
        this.owner = repo;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so dataSource is set before the
        // background fetch uses it.
        dataSource = BeerDatabase.getInstance(owner.context);
        super.onPreExecute();
    }

    @Override
    protected ArrayList<FoodListModel> doInBackground(String... strings) {
        Cursor cursor = null;

        try {
            // Any exception here is only logged. This includes one from calling execute with no
            // arguments, and it leaves cursor null.
            cursor = dataSource.fetchFoodList(strings[0]);
        } catch (Exception e) {
            Log.e(FoodRepository.TAG, " Failed to get all foods from datasource: " + e.getMessage());
        }

        // Runs even when the fetch failed, so readListFrom receives null in that case.
        foods = FoodRepository.readListFrom(owner, cursor);

        return foods;
    }

    @Override
    protected void onPostExecute(ArrayList<FoodListModel> foods) {
        deliverResult(foods);
    }

    protected void deliverResult(ArrayList<FoodListModel> list) {
        super.onPostExecute(list);

        listener.onListLoaded(list);
    }
}
