package net.welravia.android.gabs.presentation.view.presenter;

import net.welravia.android.gabs.model.FoodVendorDetailModel;

/**
 * Receives the vendor detail model loaded for one food id.
 */
public interface FoodDetailCallback  {

    void onFoodDetailLoaded(FoodVendorDetailModel model);

}
