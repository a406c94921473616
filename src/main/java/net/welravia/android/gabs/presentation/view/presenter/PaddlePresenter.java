package net.welravia.android.gabs.presentation.view.presenter;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.PaddleListView;
import net.welravia.android.gabs.repository.cursor.PaddleRepository;

/**
 * Presenter for the paddle list. The view is held weakly, and the callback hides progress before
 * it updates the view.
 */
public class PaddlePresenter {

    private static final String logTag = PaddlePresenter.class.getSimpleName();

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
                PaddlePresenter.this.view.get().removePaddle(rowId);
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
     * The dirty flag passed to the view is always true from here.
     */
    public void showPaddleCounts(int synced, int dirty) {
        view.get().showDirtyState(true, synced, dirty);
    }

    public void showPaddle(long rowId) {
        view.get().showPaddleById(rowId);
    }

    /**
     * Progress stays visible until the repository answers through the callback.
     */
    public void savePaddle(PaddleListModel paddle) {
        showProgress();
        new PaddleRepository(this.view.get().getContext(), callback).addPaddle(paddle);
    }

    /**
     * This uses the given context rather than the view's, so it needs no bound view. The
     * repository gets no callback, so no progress or view update follows. Paddles that are neither
     * deleted nor dirty are left untouched. A null list throws.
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

    public void showPaddleState(PaddleListModel paddle, int section, long rowId) {
        view.get().showBeerAdded(paddle, section, rowId);
    }

    public void showPaddleDetails(PaddleListModel paddle, int beerNum, long beerId, int rowId) {
        view.get().showBeerUpdated(paddle, beerNum, beerId, rowId);
    }

    public void setView(PaddleListView view) {
        this.view = new WeakReference<>(view);
    }

    public boolean hasView(PaddleListView view) {
        return this.view.get() == view;
    }

    /**
     * Unlike savePaddle, this shows no progress and updates the view at once, without waiting for
     * the repository.
     */
    public void addPaddle(PaddleListModel paddle) {
        new PaddleRepository(this.view.get().getContext(), callback).deletePaddle(paddle);
        this.view.get().showPaddle(paddle);
    }

    //</editor-fold>

}
