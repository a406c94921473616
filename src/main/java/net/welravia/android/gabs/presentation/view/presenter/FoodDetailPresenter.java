/*
 * Loads one food item through a FoodRepository and shows it in the view. loadFood starts the load.
 * The callback overrides only the FoodDetailModel overload, so a vendor detail model delivered to
 * it reaches the empty default and is ignored.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import android.util.Log;

import net.welravia.android.gabs.model.FoodDetailModel;
import net.welravia.android.gabs.presentation.view.FoodDetailView;
import net.welravia.android.gabs.repository.cursor.FoodRepository;

public class FoodDetailPresenter {
  private static final String TAG = FoodDetailPresenter.class.getSimpleName();

  private FoodDetailCallback callback;
  FoodDetailView view;

  public FoodDetailPresenter(FoodDetailView view) {
    super();
    this.view = view;
    this.callback = new FoodDetailCallback() {
      @Override
      public void onFoodDetailLoaded(FoodDetailModel model) {
        FoodDetailPresenter.this.view.showFoodDetail(model);
      }
    };
    // A null view is only logged; loadFood then fails at view.getContext().
    if (this.view == null) {
      Log.e(TAG, "mFoodDetailView is null!");
    }
  }

  private void fetchFood(long id) {
    new FoodRepository(view.getContext(), callback).loadFood(id);
  }

  public void loadFood(long id) {
    fetchFood(id);
  }
}
