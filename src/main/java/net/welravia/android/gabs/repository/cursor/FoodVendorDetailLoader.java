/*
 * Builds a vendor's detail and dish list from a database cursor for the view. loadVendorDetail
 * starts a FoodVendorDetailTask, which fetches the cursor in the background and calls
 * cursorToVendorDetail. That method reads the vendor from the cursor's current row, then turns the
 * rows into dishes when FOOD_ID is present.
 */
package net.welravia.android.gabs.repository.cursor;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.model.FoodDetailModel;
import net.welravia.android.gabs.model.FoodListModel;
import net.welravia.android.gabs.model.FoodVendorDetailModel;
import net.welravia.android.gabs.presentation.view.presenter.FoodDetailCallback;

public class FoodVendorDetailLoader {
	
	/**
	 * Package-visible so FoodVendorDetailTask logs under the same tag.
	 */
	static final String TAG = FoodVendorDetailLoader.class.getSimpleName();

	/**
	 * Read by FoodVendorDetailTask to open the database and by foodFromCursor to build a
	 * FoodRepository.
	 */
	Context context;
	FoodDetailCallback view;
	
	public FoodVendorDetailLoader(Context context, FoodDetailCallback view) {
		this.context = context;
		// A null context is only logged and construction carries on.
		if (this.context == null){
			Log.e(TAG, "mContext is null!");
		}
		this.view = view;
	}
	
	/**
	 * Each field is set only when its column exists. For name, tagline and logo the lower-case
	 * column wins and the FOOD_VENDOR_ column is the fallback, so a row with both yields the
	 * lower-case value.
	 */
	private FoodVendorDetailModel vendorFromCursor(Cursor cursor) {
		FoodVendorDetailModel vendor = new FoodVendorDetailModel();
		int nullIndex = -1;

		int index = cursor.getColumnIndex("_id");
		if (index != nullIndex){
			vendor.setId(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("name");
		if (index != nullIndex){
			vendor.setName(cursor.getString(index));
		} else {
			index = cursor.getColumnIndex("FOOD_VENDOR_NAME");
			if (index != nullIndex){
				vendor.setName(cursor.getString(index));
			}
		}
		
		index = cursor.getColumnIndex("tagline");
		if (index != nullIndex){
			vendor.setTagline(cursor.getString(index));
		} else {
			index = cursor.getColumnIndex("FOOD_VENDOR_TAGLINE");
			if (index != nullIndex){
				vendor.setTagline(cursor.getString(index));
			}
		}
		
		index = cursor.getColumnIndex("logo_url");
		if (index != nullIndex){
			vendor.setImageUrl(cursor.getString(index));
		} else {
			index = cursor.getColumnIndex("FOOD_VENDOR_LOGO_URL");
			if (index != nullIndex){
				vendor.setImageUrl(cursor.getString(index));
			}
		}

		return vendor;
	}

	/**
	 * Reads whatever row the cursor sits on, since nothing here moves it first. A null cursor
	 * gives an empty model rather than null.
	 */
	final FoodVendorDetailModel cursorToVendorDetail(Cursor cursor) {
		FoodVendorDetailModel vendor = new FoodVendorDetailModel();
		int nullIndex = -1;

		if (cursor != null) {
			vendor = vendorFromCursor(cursor);
			
			int index = cursor.getColumnIndex("FOOD_VENDOR_DESCRIPTION");
			if (index != nullIndex){
				vendor.setDescription(cursor.getString(index));
			}
			
			index = cursor.getColumnIndex("FOOD_VENDOR_WEBSITE");
			if (index != nullIndex){
				vendor.setWebsite(cursor.getString(index));
			}
			
			// Add in FoodList models.
			index = cursor.getColumnIndex("FOOD_ID");
			// Walks from the current row to the end, one dish per row. The vendor fields above
			// therefore come from the first of those rows, and the cursor ends past the last row.
			if (index != nullIndex) {
				ArrayList<FoodListModel> list = new ArrayList<>();
				
				while (!cursor.isAfterLast()) {
					FoodListModel food = foodFromCursor(cursor);
					list.add(food);
					cursor.moveToNext();
				}
				vendor.setFoodList(list);
			}
		}
		return vendor;
	}
	
	/**
	 * The flavour column holds a number that a FoodRepository, built for this row, turns into a
	 * name.
	 */
	private FoodDetailModel foodFromCursor(Cursor cursor) {
		FoodDetailModel food = new FoodDetailModel();
		
		// Default to the first column; replaced by FOOD_ID when present.
		food.setId(cursor.getInt(0));
		
		int index = cursor.getColumnIndex("FOOD_ID");
		if (index != -1){
			food.setId(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("FOOD_NAME");
		if (index != -1){
			food.setName(cursor.getString(index));
		}
		
		index = cursor.getColumnIndex("FOOD_FLAVOUR_PROFILE");
		if (index != -1){
			food.setFlavourProfile(new FoodRepository(context, view).flavourName(cursor.getInt(index)));
		}
		
		index = cursor.getColumnIndex("FOOD_NUM_TOKENS");
		if (index != -1){
			food.setNumTokens(cursor.getInt(index));
		}
		
		index = cursor.getColumnIndex("FOOD_VENDOR_ID");
		if (index != -1){
			food.setVendorId(cursor.getInt(index));
		}
		
		// the vendor's name heads its dishes in the list
		index = cursor.getColumnIndex("FOOD_VENDOR_NAME");
		if (index != -1){
			food.setFoodVendor(cursor.getString(index));
		}
		
		return food;
	}
	
	/**
	 * Returns at once; the model, or null if the fetch failed, reaches view.onFoodDetailLoaded
	 * later.
	 */
	public void loadVendorDetail(long id) {
		FoodVendorDetailTask task = new FoodVendorDetailTask(this, new VendorDetailCallback() {
			@Override
			public void onLoaded(FoodVendorDetailModel model) {
				view.onFoodDetailLoaded(model);
			}
		});
		task.execute(id);
	}
}
