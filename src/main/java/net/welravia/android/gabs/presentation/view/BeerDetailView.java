/*
 * Adds showing one beer's details to the base view calls.
 */
package net.welravia.android.gabs.presentation.view;

import net.welravia.android.gabs.model.BeerDetailModel;

public interface BeerDetailView extends BaseView
{
    void showBeerDetail(BeerDetailModel beerDetail);
}
