/*
 * Carries a vendor detail from the task to its loader; the model is null when the fetch failed.
 */
package net.welravia.android.gabs.repository.cursor;

import net.welravia.android.gabs.model.FoodVendorDetailModel;

interface VendorDetailCallback {
    void onLoaded(FoodVendorDetailModel model);
}
