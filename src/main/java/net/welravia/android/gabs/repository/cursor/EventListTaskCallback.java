package net.welravia.android.gabs.repository.cursor;

import java.util.ArrayList;

import net.welravia.android.gabs.model.EventListModel;

/**
 * Interface for communicating event list callbacks to View
 *
 */
interface EventListTaskCallback {
    /**
     * Called from onPostExecute with the list read by EventListTask.
     */
    void onListLoaded(ArrayList<EventListModel> events);
}
