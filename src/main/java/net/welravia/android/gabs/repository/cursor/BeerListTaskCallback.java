/*
 * Hands the list task's converted beer list back to the repository that started it.
 */
package net.welravia.android.gabs.repository.cursor;

import java.util.ArrayList;

import net.welravia.android.gabs.model.BeerListModel;

interface BeerListTaskCallback {
	public void onBeerListLoaded(ArrayList<BeerListModel> beers);
}
