/*
 * Receives the grouped stand list from the stand-loading task when it completes.
 */
package net.welravia.android.gabs.repository.cursor;

import java.util.ArrayList;

import net.welravia.android.gabs.model.StandListModel;

interface StandListCallback {
	public void onStandsLoaded(ArrayList<StandListModel> stands);
}
