/*
 * Receives the converted paddle list from the paddle-loading task.
 */
package net.welravia.android.gabs.repository.cursor;

import java.util.ArrayList;

import net.welravia.android.gabs.model.PaddleListModel;

interface PaddleListCallback {
	public void onPaddlesLoaded(ArrayList<PaddleListModel> paddles);
}
