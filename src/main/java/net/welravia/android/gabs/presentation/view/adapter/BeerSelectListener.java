/*
 * Fallback callback that BeerListAdapter.onClick uses only when no click listener is set.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.view.View;

public interface BeerSelectListener<Beer> {

    void onBeerSelect(View view, Beer beer);

}
