/*
 * Adds showing a whole list of beers and showing one beer to the base view calls.
 */
package net.welravia.android.gabs.presentation.view;

import java.util.ArrayList;

import net.welravia.android.gabs.model.BeerListModel;

public interface BeerListView extends BaseView
{
    void showBeers(ArrayList<BeerListModel> beerList);
    void showBeer(BeerListModel beer);
}
