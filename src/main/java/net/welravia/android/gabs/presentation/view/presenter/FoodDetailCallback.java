package net.welravia.android.gabs.presentation.view.presenter;

import net.welravia.android.gabs.model.FoodDetailModel;

/**
 * Receives the loaded food detail from the repository.
 */
public interface FoodDetailCallback {
  void onFoodDetailLoaded(FoodDetailModel model);
}
