package net.welravia.android.gabs.presentation.view.presenter;

import android.util.Log;

import net.welravia.android.gabs.model.FoodVendorDetailModel;
import net.welravia.android.gabs.presentation.view.FoodVendorDetailView;
import net.welravia.android.gabs.repository.cursor.FoodVendorDetailLoader;

/**
 * Unlike the other presenters, this one holds the view strongly and shows no progress indicator.
 */
public class FoodDetailPresenter2 {

    private static final String logTag = FoodDetailPresenter2.class.getSimpleName();
    FoodVendorDetailView view;
    private FoodDetailCallback callback;

    public FoodDetailPresenter2(FoodVendorDetailView view) {
        this.view = view;
        this.callback = new FoodDetailCallback() {
            @Override
            public void onFoodDetailLoaded(FoodVendorDetailModel model) {
                FoodDetailPresenter2.this.view.showFoodVendorDetail(model);
            }
        };

        // A null view is only logged here. loadFoodDetails would then throw on view.getContext().
        if (this.view == null) {
            Log.e(logTag, "mFoodDetailView is null!");
        }
    }

    //<editor-fold desc="Methods">

    private void fetchFoodDetails(long foodId) {
        Log.d(logTag, "getFoodDetails() with foodId " + foodId);

        // The loader reports through callback, which passes the model straight to the view.
        new FoodVendorDetailLoader(view.getContext(), callback).loadVendorDetail(foodId);
    }

    public void loadFoodDetails(long foodId) {
        Log.d(logTag, "initialise() with FoodID " + foodId);

        fetchFoodDetails(foodId);
    }

    //</editor-fold>

}
