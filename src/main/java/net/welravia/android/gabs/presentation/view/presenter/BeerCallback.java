package net.welravia.android.gabs.presentation.view.presenter;

/**
 * Results of beer and paddle writes, reported back to BeerPresenter.
 */
public interface BeerCallback {

    void onBeerAdded(int paddleId, int state, long rowId, int beerId);

    void onPaddleAdded(long rowId);

}
