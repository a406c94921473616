/*
 * Adds showing one food vendor's details to the base view calls.
 */
package net.welravia.android.gabs.presentation.view;

import net.welravia.android.gabs.model.FoodVendorDetailModel;

public interface FoodVendorDetailView extends BaseView
{
    void showFoodVendorDetail(FoodVendorDetailModel foodVendorDetail);
}
