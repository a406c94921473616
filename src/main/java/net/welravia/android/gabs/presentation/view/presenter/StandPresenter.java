/*
 * Loads the stands for a zone into a weakly held StandListView. loadStands shows progress and asks
 * a new StandRepository, and the shared callback hides progress and shows the list. showBeer
 * forwards a chosen beer straight to the view.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.model.StandListModel;
import net.welravia.android.gabs.presentation.view.StandListView;
import net.welravia.android.gabs.repository.cursor.StandRepository;

public class StandPresenter {

    private final static String logTag = StandPresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep the view alive. setView installs a replacement.
     */
    WeakReference<StandListView> view;
    private StandCallback callback;

    public StandPresenter(final StandListView view) {
        this.view = new WeakReference<>(view);
        this.callback = new StandCallback() {
            @Override
            public void onStandsLoaded(ArrayList<StandListModel> list) {
                StandPresenter.this.hideProgress();
                StandPresenter.this.view.get().showStands(list);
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

    private void refreshStands(int zone) {
        showProgress();
        fetchStands(zone);
    }

    private void fetchStands(int zone) {
        // A repository is created for each request, with the view's context and the shared
        // callback.
        new StandRepository(this.view.get().getContext(), callback).loadStands(zone);
    }

    public void loadStands(int zone) {
        refreshStands(zone);
    }

    public void showBeer(BeerListModel beer) {
        this.view.get().showBeer(beer);
    }

    public void setView(StandListView view) {
        this.view = new WeakReference<>(view);
    }

    //</editor-fold>

}
