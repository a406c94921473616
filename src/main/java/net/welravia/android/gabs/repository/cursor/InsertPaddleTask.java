/*
 * Inserts one paddle on a background thread and reports the new row id to its callback. The
 * database handle is obtained in onPreExecute from the repository's context, and
 * deliverInsertResult runs the base post-execute step before calling the callback.
 */
package net.welravia.android.gabs.repository.cursor;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

class InsertPaddleTask extends AsyncTask<PaddleListModel, Integer, Long> {
	final PaddleRepository repository;
	BeerDatabase paddleDb;
	PaddleIdCallback callback;

	public InsertPaddleTask(PaddleRepository repository,
													PaddleIdCallback callback) {
		this.repository = repository;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		paddleDb = BeerDatabase.getInstance(repository.context);
		super.onPreExecute();
	}
	
	@Override
	protected Long doInBackground(PaddleListModel... params) {
		// Stays 0 when the insert throws, so the callback then receives 0 rather than a row id.
		long id = 0;
		try {
			id = paddleDb.insertPaddle(params[0]);	
		} catch (Exception ex) {
			Log.e(PaddleRepository.TAG, " Failed to create paddle : " + 
					params[0].getId() + "'s position to " + params[0].getPosition() + ": " + 
					ex.getMessage());
		}
		return id;
	}
	
	@Override
	protected void onPostExecute(Long result) {
		deliverInsertResult(result);
	}
	
	protected void deliverInsertResult(Long id) {
		super.onPostExecute(id);
		callback.onIdReceived(id);
	}

}
