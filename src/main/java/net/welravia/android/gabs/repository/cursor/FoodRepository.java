/*
 * Builds food models from cursor rows and starts the tasks that fetch them. The list loaders run
 * AllFoodsTask or FoodListTask with a city code from AppHelper, and the detail loader runs
 * FoodDetailTask with a Long ID. The tasks take the database from this object's context;
 * FoodListTask and FoodDetailTask call back into readListFrom or readFoodDetail, and the callbacks
 * forward results to whichever view the constructor stored. Only one view is set per instance, so
 * list loads need the list constructor and loadFood needs the detail constructor.
 */
package net.welravia.android.gabs.repository.cursor;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.model.FoodDetailModel;
import net.welravia.android.gabs.model.FoodListModel;
import net.welravia.android.gabs.presentation.view.presenter.FoodDetailCallback;
import net.welravia.android.gabs.presentation.view.presenter.FoodListCallback;

/**
 * Reads food data from database cursors into models and
 * delivers it to the views via callbacks.
 *
 */
public class FoodRepository {
	static final String TAG = FoodRepository.class.getSimpleName();

    /**
     * Used by the tasks to get the database and by flavourName to read string resources.
     */
    Context context;
    FoodDetailCallback detailView;
    FoodListCallback listView;

    private ArrayList<FoodListModel> foods;

    public FoodRepository(Context context, FoodDetailCallback foodDetailMVP) {
        this.context = context;
        if (this.context == null)
            Log.e(TAG, "mContext is null!");
        this.detailView = foodDetailMVP;
    }

    public FoodRepository(Context context, FoodListCallback view) {
        this.context = context;
        this.listView = view;
    }

    /**
     * Starts at the first row and reads each row in turn; a null or empty cursor gives an empty
     * list. FoodDetailModel objects are added, so that type must be assignable to FoodListModel.
     */
    private ArrayList<FoodListModel> readList(Cursor cursor) {
        ArrayList<FoodListModel> result = new ArrayList<>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FoodDetailModel food = readFood(cursor);
                result.add(food);
                cursor.moveToNext();
            }
		}

		return result;
	}

    // Gives the list tasks access to the private list reader
    static ArrayList readListFrom(FoodRepository repository, Cursor cursor) {
        return repository.readList(cursor);
    }

	/**
	 * Maps the stored flavour number to a string resource: 0 to 6 each have their own string, and
	 * any other value, such as 7 or -1, falls back to the same label as 0.
	 */
	String flavourName(int index) {
		String result;
		
		switch(index) {
			case 0:
				result = context.getResources().getString(R.string.beer_flavour_profile_crisp);
				break;
			case 1:
				result = context.getResources().getString(R.string.beer_flavour_profile_hop);
				break;
			case 2:
				result = context.getResources().getString(R.string.beer_flavour_profile_malt);
				break;
			case 3:
				result = context.getResources().getString(R.string.beer_flavour_profile_roast);
				break;
			case 4:
				result = context.getResources().getString(R.string.beer_flavour_profile_smoke);
				break;
			case 5:
				result = context.getResources().getString(R.string.beer_flavour_profile_fruit_spice);
				break;
			case 6:
				result = context.getResources().getString(R.string.beer_flavour_profile_tart_funky);
				break;
			default:
				result = context.getResources().getString(R.string.beer_flavour_profile_crisp);
		}
		
		return result;		
	}
	
	/**
	 * Reads the current row without moving the cursor. Every field is optional, and a missing
	 * column leaves it unset.
	 */
	private FoodDetailModel readFood(Cursor cursor) {
		FoodDetailModel food = new FoodDetailModel();

        int idIdx = cursor.getColumnIndex(BaseColumns._ID);
        if (idIdx != -1) {
            food.setId(cursor.getInt(idIdx));
        }

        int nameIdx = cursor.getColumnIndex("FOOD_NAME");
        if (nameIdx != -1) {
            food.setName(cursor.getString(nameIdx));
        }

        int flavourProfileIdx = cursor.getColumnIndex("FOOD_FLAVOUR_PROFILE");
        if (flavourProfileIdx != -1) {
            food.setFlavourProfile(flavourName(cursor.getInt(flavourProfileIdx)));
        }

        int tokensIdx = cursor.getColumnIndex("FOOD_NUM_TOKENS");
        if (tokensIdx != -1) {
            food.setNumTokens(cursor.getInt(tokensIdx));
        }

        int vendorIdIdx = cursor.getColumnIndex("FOOD_VENDOR_ID");
        if (vendorIdIdx != -1) {
            food.setVendorId(cursor.getInt(vendorIdIdx));
        }

        int dietaryIdx = cursor.getColumnIndex("FOOD_DIETARY");
        if (dietaryIdx != -1) {
            food.setDietary(cursor.getString(dietaryIdx));
        }

        int vendorNameIdx = cursor.getColumnIndex("FOOD_VENDOR_NAME");
        if (vendorNameIdx != -1) {
            // When the vendor column exists but holds NULL, the vendor is set to "Unknown"; when
            // the column is absent, the vendor stays unset.
            if (!cursor.isNull(vendorNameIdx)) {
                food.setFoodVendor(cursor.getString(vendorNameIdx));
            } else {
                food.setFoodVendor("Unknown");
            }
        }

        int venueIdx = cursor.getColumnIndex("FOOD_VENUE");
        if (venueIdx != -1) {
            food.setVenue(cursor.getString(venueIdx));
        }

		return food;
	}
	
	/**
	 * A null cursor returns an empty FoodDetailModel, so a failed fetch still gives FoodDetailTask
	 * an object. Otherwise the current row is read and the description is added if its column is
	 * present.
	 */
	final FoodDetailModel readFoodDetail(Cursor cursor) {
		
		FoodDetailModel food = new FoodDetailModel();

		if ( cursor != null ) {

			food = readFood(cursor);

			int descriptionIdx = cursor.getColumnIndex("FOOD_DESCRIPTION");
			if ( descriptionIdx != -1 ) {
				food.setDescription(cursor.getString(descriptionIdx));
			}

		}

		return food;
	}

    /**
     * The callback uses listView, so this instance must come from the list constructor. The mode
     * is turned into a city code by AppHelper and sent as the only task argument.
     */
    public void loadFoods(int mode) {
        foods = new ArrayList<>();
        // Execute appropriate task
        AllFoodsTask allFoodsTask = new AllFoodsTask(this, new FoodListTaskCallback() {
            @Override
            public void onListLoaded(ArrayList<FoodListModel> result) {
                listView.onFoodListLoaded(result);
            }
        });
        allFoodsTask.execute(new String[]{AppHelper.getCityCode(mode)});
    }

    public void loadFoodsForCharacter(int mode, long characterId) {
        foods = new ArrayList<>();
        // Execute appropriate task
        FoodListTask foodListTask = new FoodListTask(this, new FoodListTaskCallback() {
            @Override
            public void onListLoaded(ArrayList<FoodListModel> result) {
                listView.onFoodListLoaded(result);
            }
        });
        // The order matters: FoodListTask reads args[0] as the city code and parses args[1] as the
        // beer character ID.
        foodListTask.execute(new String[]{AppHelper.getCityCode(mode), String.valueOf(characterId)});
    }

    /**
     * The callback uses detailView, which only the detail constructor sets. The ID is boxed into a
     * one-element Long array, the type FoodDetailTask casts its parameters to.
     */
    public void loadFood(long id) {
        FoodDetailTask foodDetailTask = new FoodDetailTask(this, new FoodDetailTaskCallback() {
            @Override
            public void onDetailLoaded(FoodDetailModel result) {
                detailView.onFoodDetailLoaded(result);
            }
        });
        foodDetailTask.execute(new Long[]{Long.valueOf(id)});
    }
}
