package net.welravia.android.gabs.presentation.view.presenter;

import net.welravia.android.gabs.model.FoodDetailModel;
import net.welravia.android.gabs.model.FoodVendorDetailModel;

/**
 * Receives the loaded food detail from the repository.
 * Also receives a food vendor's detail model, loaded by the vendor's id.
 */
public interface FoodDetailCallback {
  default void onFoodDetailLoaded(FoodDetailModel model) { }

  default void onFoodDetailLoaded(FoodVendorDetailModel model) { }
}
