/*
 * Writes one changed paddle to the database on a background thread and ends with the database's
 * boolean result. The handle is fetched in onPreExecute from the repository's context, and only
 * the first model passed is used. No callback is held, so the result stops at the base
 * post-execute step.
 */
package net.welravia.android.gabs.repository.cursor;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

class UpdatePaddleTask extends AsyncTask<PaddleListModel, Integer, Boolean> {

	final PaddleRepository repository;
	BeerDatabase paddleDb;
	
	UpdatePaddleTask(PaddleRepository repository) {
		this.repository = repository;
	}

	@Override
	protected void onPreExecute() {
		paddleDb = BeerDatabase.getInstance(repository.context);
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(PaddleListModel... params) {
		boolean result = true;
		try {
			result = paddleDb.updatePaddle(params[0]);
		} catch (Exception ex) {
			Log.e(PaddleRepository.TAG, " Failed to update paddle : " + 
					params[0].getId() + ": " + 
					ex.getMessage());
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverUpdate(result);
	}

	protected void deliverUpdate(Boolean result) {
		super.onPostExecute(result);
	}
}
