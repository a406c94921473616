/*
 * Callback that receives the tapped view and the beer it acts on.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.view.View;

public interface BeerActionListener<Beer> {

    public void onBeerAction(View view, Beer beer);

}
