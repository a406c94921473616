/*
 * Connects a paddle status view to paddle storage. Each request shows progress, and the shared
 * BeerCallback hides it and passes the result to the view. The view is held weakly, can be
 * replaced with setView, and is read through view.get() on every call.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import android.util.Log;

import java.lang.ref.WeakReference;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.PaddleStatusView;
import net.welravia.android.gabs.repository.cursor.PaddleRepository;

public class BeerPresenter {

    static final String logTag = BeerPresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep a destroyed view alive. setView swaps in a new
     * view, for example after the view is recreated.
     */
    WeakReference<PaddleStatusView> view;
    private BeerCallback callback;

    public BeerPresenter(final PaddleStatusView view) {
        this.view = new WeakReference<>(view);
        this.callback = new BeerCallback() {
            @Override
            public void onBeerAdded(int paddlePosition, int beerPosition, long beerId, int beerNum) {
                BeerPresenter.this.hideProgress();
                Log.i(logTag, "Beer num " + beerNum + " added");
                BeerPresenter.this.view.get().showBeerSlot(paddlePosition, beerPosition, beerId, beerNum);
            }

            @Override
            public void onPaddleAdded(long rowId) {
                BeerPresenter.this.hideProgress();
                Log.i(logTag, "paddleAdded()");
                BeerPresenter.this.view.get().showPaddleId(rowId);
            }
        };
    }

    //<editor-fold desc="Methods">

    private void showProgress() {
        this.view.get().showProgress();
    }

    final void hideProgress() {
        this.view.get().hideProgress();
    }

    /**
     * Progress is shown and then hidden within this same call, because the callback runs
     * immediately.
     */
    public void addBeer(int paddlePosition, int beerPosition, long beerId, int beerNum) {
        Log.i(logTag, "addBeer()");
        showProgress();

        // Reports the beer as added straight away
        callback.onBeerAdded(paddlePosition, beerPosition, beerId, beerNum);
    }

    public void addPaddle(PaddleListModel paddle) {
        showProgress();

        // The repository is given the BeerCallback so it can report back. The callback's
        // onPaddleAdded hides the progress shown above and hands the row id to the view.
        new PaddleRepository(this.view.get().getContext(), callback).addPaddle(paddle);
    }

    public void setView(PaddleStatusView view) {
        this.view = new WeakReference<>(view);
    }

    //</editor-fold>
}
