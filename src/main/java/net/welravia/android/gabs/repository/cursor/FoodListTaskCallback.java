package net.welravia.android.gabs.repository.cursor;

import java.util.ArrayList;

import net.welravia.android.gabs.model.FoodListModel;

/**
 * Interface for communicating food list callbacks to View
 *
 */
interface FoodListTaskCallback {
    /**
     * Called from onPostExecute with the list read by a food list task.
     */
    void onListLoaded(ArrayList<FoodListModel> result);
}
