/*
 * Loads the stand rows for one code string in the background, turns them into the grouped stand
 * list through StandRepository and delivers that list to the callback on the UI thread. The
 * database handle and an empty list are prepared in onPreExecute, and the list is then replaced by
 * the converted result.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.model.StandListModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

class LoadStandsTask extends AsyncTask<String, Integer, ArrayList<StandListModel>> {
	final StandRepository repository;
	ArrayList<StandListModel> stands;
	BeerDatabase standDb;
	StandListCallback callback;
	
	public LoadStandsTask(StandRepository repository,
			StandListCallback callback) {
		this.repository = repository;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		standDb = BeerDatabase.getInstance(repository.context);
		stands = new ArrayList<StandListModel>();
		super.onPreExecute();
	}
	
	@Override
	protected ArrayList<StandListModel> doInBackground(String... value) {
		Cursor standDetail = null;
		try {
			// Only the first parameter is used; StandRepository.loadStands passes the city code
			// there.
			standDetail = standDb.fetchStandList(value[0]);	
		} catch (Exception ex) {
			Log.e(StandRepository.logTag, " Failed to get all stands from datasource: " + 
					ex.getMessage());
		}
		
		// If the fetch threw, the cursor is null and toStandList returns an empty list, so the
		// callback still gets a non-null list.
		stands = repository.toStandList(standDetail);
		// Closed only after conversion, because toStandList walks every row.
		if (standDetail != null) {
			standDetail.close();
		}
		return stands;
	}
	
	@Override
	protected void onPostExecute(ArrayList<StandListModel> result) {
		deliverStands(result);
	}
	
	protected void deliverStands(ArrayList<StandListModel> result) {
		super.onPostExecute(result);
		callback.onStandsLoaded(result);
	}

}
