/*
 * Loads the beer list through a BeerRepository for a weakly held view. loadBeers shows progress
 * and starts the load; the callback hides progress and hands the models to the view. The callback
 * reads the view field when it fires, so calling setView before the load ends sends the result to
 * the new view.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.presentation.view.BeerListView;
import net.welravia.android.gabs.repository.cursor.BeerRepository;
import net.welravia.android.gabs.util.AppHelper;

public class BeerListPresenter {
  private static final String TAG = BeerListPresenter.class.getSimpleName();

  private BeerListCallback callback;
  /**
   * Each method calls get() and uses the result directly, so the view must still be alive.
   */
  WeakReference<BeerListView> view;

  public BeerListPresenter(BeerListView view) {
    super();
    this.view = new WeakReference<BeerListView>(view);
    this.callback = new BeerListCallback() {
      @Override
      public void onBeersLoaded(ArrayList<BeerListModel> models) {
        hideProgress();
        BeerListPresenter.this.view.get().showBeers(models);
      }
    };
  }

  private void showProgress() {
    view.get().showProgress();
  }

  final void hideProgress() {
    view.get().hideProgress();
  }

  private void startLoadBeers(boolean festivalBeersOnly, int city, long foodId) {
    showProgress();
    fetchBeerList(festivalBeersOnly, city, foodId);
  }

  private void fetchBeerList(boolean festivalBeersOnly, int city, long foodId) {
    new BeerRepository(view.get().getContext(), callback)
      .loadBeerList(festivalBeersOnly, AppHelper.getCityCode(city), foodId);
  }

  public void loadBeers(boolean festivalBeersOnly, int city, long foodId) {
    startLoadBeers(festivalBeersOnly, city, foodId);
  }

  public void showBeer(BeerListModel beer) {
    this.view.get().showBeer(beer);
  }

  public void setView(BeerListView view) {
    this.view = new WeakReference<BeerListView>(view);
  }
}
