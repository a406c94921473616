/*
 * Adds showing a whole list of foods and showing one food to the base view calls.
 */
package net.welravia.android.gabs.presentation.view;

import java.util.ArrayList;

import net.welravia.android.gabs.model.FoodListModel;

public interface FoodListView extends BaseView
{
    void showFoods(ArrayList<FoodListModel> foodList);
    void showFood(FoodListModel food);
}
