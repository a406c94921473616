/*
 * Receives the results of beer and paddle additions for BeerPresenter.
 */
package net.welravia.android.gabs.presentation.view.presenter;

public interface BeerCallback {

    void onBeerAdded(int paddlePosition, int beerPosition, long beerId, int beerNum);

    void onPaddleAdded(long rowId);

}
