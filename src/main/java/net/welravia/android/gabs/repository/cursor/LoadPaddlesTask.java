/*
 * Reads every paddle from the database in the background, converts the cursor through the
 * repository and hands the list to its callback on the UI thread. The database handle is fetched
 * in onPreExecute, and the paddles field keeps the last converted list.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

class LoadPaddlesTask extends AsyncTask<String, Integer, ArrayList<PaddleListModel>> {
	final PaddleRepository repository;
	ArrayList<PaddleListModel> paddles;
	BeerDatabase paddleDb;
	PaddleListCallback callback;
	
	public LoadPaddlesTask(PaddleRepository repository,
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
	protected ArrayList<PaddleListModel> doInBackground(String... params) {
		Cursor paddleDetail = null;
		try {
			paddleDetail = paddleDb.fetchPaddleList();	
		} catch (Exception ex) {
			Log.e(PaddleRepository.TAG, " Failed to get all paddles from datasource: " + 
					ex.getMessage());
		}
		
		// The conversion runs even when the fetch threw and the cursor is still null. The cursor
		// is closed only after conversion, because the converter reads its rows.
		paddles = repository.cursorToPaddleList(paddleDetail);
		if (paddleDetail != null) {
			paddleDetail.close();
		}
		return paddles;
	}
	
	@Override
	protected void onPostExecute(ArrayList<PaddleListModel> result) {
		deliverPaddles(result);
	}
	
	protected void deliverPaddles(ArrayList<PaddleListModel> result) {
		// The base handler runs before the callback, and the callback receives the same list that
		// doInBackground returned.
		super.onPostExecute(result);
		callback.onPaddlesLoaded(result);
	}

}
