/*
 * Deletes one paddle from the database on a background thread and finishes with that paddle's list
 * position. The database instance is fetched in onPreExecute from the repository's context before
 * doInBackground uses it. Only the first model passed to execute is used.
 */
package net.welravia.android.gabs.repository.cursor;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

class DeletePaddleTask extends AsyncTask<PaddleListModel, Integer, Integer> {
	final PaddleRepository repository;
	BeerDatabase paddleDb;
	PaddleListCallback callback;

	public DeletePaddleTask(PaddleRepository repository,
			PaddleListCallback callback) {
		this.repository = repository;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		paddleDb = BeerDatabase.getInstance(repository.context);
		super.onPreExecute();
	}
	
	@Override
	protected Integer doInBackground(PaddleListModel... params) {
		try {
			paddleDb.deletePaddle(params[0].getId());
		} catch (Exception ex) {
			Log.e(PaddleRepository.TAG, " Failed to delete paddle : " + 
					params[0].getId() + ": " + 
					ex.getMessage());
		}
		// The position is returned whether or not the delete threw, because failures are only
		// logged.
		return params[0].getPosition();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		deliverPosition(result);
	}
	
	protected void deliverPosition(Integer position) {
		super.onPostExecute(position);
	}

}
