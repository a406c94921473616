package net.welravia.android.gabs.presentation.view.presenter;

import net.welravia.android.gabs.model.FoodDetailModel;
import net.welravia.android.gabs.model.FoodVendorDetailModel;

/**
 * Receives the loaded food detail from the repository.
 * Receives the vendor detail model loaded for one food id.
 */
public interface FoodDetailCallback {
  default void onFoodDetailLoaded(FoodDetailModel model) { }

  default void onFoodDetailLoaded(FoodVendorDetailModel model) { }
}
