/*
 * Callback that receives a clicked row view and its beer; BeerListAdapter.onClick prefers it.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.view.View;

public interface BeerClickListener<Beer> {

    void onBeerClick(View view, Beer selected);

}
