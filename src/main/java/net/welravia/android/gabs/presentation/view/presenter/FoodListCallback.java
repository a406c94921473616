/*
 * Receives the food list that FoodListPresenter asks FoodRepository to load.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import java.util.ArrayList;

import net.welravia.android.gabs.model.FoodListModel;

public interface FoodListCallback  {

    void onFoodListLoaded(ArrayList<FoodListModel> list);

}
