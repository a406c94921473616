package net.welravia.android.gabs.repository.cursor;

import net.welravia.android.gabs.model.EventDetailModel;

/**
 * Interface for communicating event detail callbacks to View
 *
 */
interface EventDetailTaskCallback {
    /**
     * Called from onPostExecute with the model read by EventDetailTask.
     */
    void onDetailLoaded(EventDetailModel event);
}
