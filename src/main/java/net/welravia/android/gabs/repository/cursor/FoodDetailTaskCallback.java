package net.welravia.android.gabs.repository.cursor;

import net.welravia.android.gabs.model.FoodDetailModel;

/**
 * Interface for communicating food detail callbacks to View
 *
 */
interface FoodDetailTaskCallback {
    /**
     * Called from onPostExecute with the model read by FoodDetailTask.
     */
    void onDetailLoaded(FoodDetailModel result);
}
