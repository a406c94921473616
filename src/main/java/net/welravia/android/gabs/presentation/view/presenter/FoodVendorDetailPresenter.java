/*
 * Loads one food vendor's details by id and passes them to the view. Unlike the other presenters,
 * it holds its view strongly and shows no progress. The loader is given the callback, which
 * forwards the model to showFoodVendorDetail.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import android.util.Log;

import net.welravia.android.gabs.model.FoodVendorDetailModel;
import net.welravia.android.gabs.presentation.view.FoodVendorDetailView;
import net.welravia.android.gabs.repository.cursor.FoodVendorDetailLoader;

public class FoodVendorDetailPresenter {

    private static final String logTag = FoodVendorDetailPresenter.class.getSimpleName();
    /**
     * Strong reference kept for the presenter's whole lifetime. There is no setView to replace it.
     */
    FoodVendorDetailView view;
    private FoodDetailCallback callback;

    public FoodVendorDetailPresenter(FoodVendorDetailView view) {
        this.view = view;
        this.callback = new FoodDetailCallback() {
            @Override
            public void onFoodDetailLoaded(FoodVendorDetailModel model) {
                FoodVendorDetailPresenter.this.view.showFoodVendorDetail(model);
            }
        };

        // A null view is only logged here. loadVendorDetails would then throw on view.getContext().
        if (this.view == null) {
            Log.e(logTag, "mFoodVendorDetailView is null!");
        }
    }

    //<editor-fold desc="Methods">

    private void fetchVendorDetails(long vendorId) {
        Log.d(logTag, "fetchVendorDetails() with vendorId " + vendorId);

        // A new loader is created for each request, built with the view's context and the shared
        // callback.
        new FoodVendorDetailLoader(view.getContext(), callback).loadVendorDetail(vendorId);
    }

    public void loadVendorDetails(long vendorId) {
        Log.d(logTag, "loadVendorDetails() with vendorId " + vendorId);

        fetchVendorDetails(vendorId);
    }

    //</editor-fold>

}
