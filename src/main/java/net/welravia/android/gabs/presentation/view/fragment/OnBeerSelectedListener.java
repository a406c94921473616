/*
 * Callback a host activity implements to receive each picked beer.
 */
package net.welravia.android.gabs.presentation.view.fragment;

public interface OnBeerSelectedListener {
    void onBeerSelected(int order, long beerId, int beerNum);
}
