/*
 * Drives a paddle list screen. Loading and saving go through PaddleRepository with a shared
 * callback that hides progress and updates the view. Beer picking, beer changes and detail display
 * go straight to the view. The view is weakly held and can be replaced with setView. syncPaddles
 * is the only method that works from a context the caller supplies.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.PaddleListView;
import net.welravia.android.gabs.repository.cursor.PaddleRepository;

public class PaddlePresenter {

    private static final String logTag = PaddlePresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep a destroyed view alive. hasView lets callers
     * check which view is attached.
     */
    WeakReference<PaddleListView> view;
    private PaddleCallback callback;

    public PaddlePresenter(final PaddleListView view) {
        this.view = new WeakReference<>(view);
        this.callback = new PaddleCallback() {
            @Override
            public void onPaddlesLoaded(ArrayList<PaddleListModel> list) {
                PaddlePresenter.this.hideProgress();
                PaddlePresenter.this.view.get().showPaddles(list);
            }

            @Override
            public void onPaddleAdded(long rowId) {
                PaddlePresenter.this.hideProgress();
                PaddlePresenter.this.view.get().showPaddleAdded(rowId);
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

    private void refreshPaddles() {
        showProgress();
        new PaddleRepository(this.view.get().getContext(), callback).loadAll();
    }

    public void loadPaddles() {
        refreshPaddles();
    }

    /**
     * The view always picks a single beer from here.
     */
    public void pickBeerForSlot(int paddlePosition, int slot) {
        view.get().showBeerPicker(true, paddlePosition, slot);
    }

    public void showBeerDetail(long beerId) {
        view.get().showBeerDetail(beerId);
    }

    public void savePaddle(PaddleListModel paddle) {
        showProgress();
        // The callback's onPaddleAdded hides the progress shown just above and reports the new row
        // id.
        new PaddleRepository(this.view.get().getContext(), callback).addPaddle(paddle);
    }

    /**
     * Applies remote paddle flags to local storage. A deleted paddle is removed even if it is also
     * dirty, a dirty one is updated, and any other is left alone. No view or progress is involved,
     * and the repository is built without a callback.
     */
    public void syncPaddles(Context context, ArrayList<PaddleListModel> remotePaddles) {
        PaddleRepository repo = new PaddleRepository(context);
        for (PaddleListModel paddle : remotePaddles) {
            if (paddle.isDeleted()) {
                repo.deletePaddle(paddle);
            } else if (paddle.isDirty()) {
                repo.updatePaddle(paddle);
            }
        }
    }

    public void removeBeer(PaddleListModel paddle, int slot, long beerId) {
        view.get().showBeerRemoved(paddle, slot, beerId);
    }

    public void setBeer(PaddleListModel paddle, int slot, long beerId, int beerNum) {
        view.get().showBeerUpdated(paddle, slot, beerId, beerNum);
    }

    public void setView(PaddleListView view) {
        this.view = new WeakReference<>(view);
    }

    public boolean hasView(PaddleListView view) {
        // Compares by identity, not equals. It also returns true when null is passed after the
        // weak reference has been cleared.
        return this.view.get() == view;
    }

    public void deletePaddle(PaddleListModel paddle) {
        // The view is told of the removal right after the repository call, with no progress shown.
        new PaddleRepository(this.view.get().getContext(), callback).deletePaddle(paddle);
        this.view.get().showPaddleRemoved(paddle);
    }

    //</editor-fold>

}
