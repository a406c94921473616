/*
 * Adds showing one food item's details to the base view calls.
 */
package net.welravia.android.gabs.presentation.view;

import net.welravia.android.gabs.model.FoodDetailModel;

public interface FoodDetailView extends BaseView
{
    void showFoodDetail(FoodDetailModel foodDetail);
}
