/*
 * Fetches one vendor's detail cursor in the background and maps it through the owning
 * FoodVendorDetailLoader. It then closes the cursor and hands the model to the callback on the
 * main thread.
 */
package net.welravia.android.gabs.repository.cursor;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.FoodVendorDetailModel;
import net.welravia.android.gabs.repository.database.BeerDatabase;

class FoodVendorDetailTask extends AsyncTask<Long, Void, FoodVendorDetailModel> {
	
	final FoodVendorDetailLoader owner;
	VendorDetailCallback callback;
	BeerDatabase dataSource;
	FoodVendorDetailModel model;

	public FoodVendorDetailTask(FoodVendorDetailLoader loader, VendorDetailCallback callback) {
		super();
		this.owner = loader;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		// Taken on the main thread before doInBackground runs, using the loader's context.
		dataSource = BeerDatabase.getInstance(owner.context);
		super.onPreExecute();
	}

	@Override
	protected FoodVendorDetailModel doInBackground(Long... args) {
        Cursor cursor = null;

        try {
            cursor = dataSource.fetchFoodVendor(args[0]);
        } catch (Exception e) {
            Log.e(FoodVendorDetailLoader.TAG, " Failed to get details for food vendor ID " + args[0] + ": " + e.getMessage());
        }
        
        // When the fetch throws, cursor stays null, model keeps its default null and the callback
        // receives null.
        if (cursor != null){
        	model = owner.cursorToVendorDetail(cursor);
        	// Safe to close here because the mapping has already copied every field out.
        	cursor.close();
        }
		
        return model;
	}

	@Override
	protected void onPostExecute(FoodVendorDetailModel model) {
		deliverResult(model);
		}

	protected void deliverResult(FoodVendorDetailModel model) {
		super.onPostExecute(model);
		
		callback.onLoaded(model);
	}

}
