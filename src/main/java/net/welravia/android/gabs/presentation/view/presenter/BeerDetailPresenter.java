/*
 * Loads one beer's details through a BeerRepository and passes the result to the view. initialise
 * starts the load. When the repository calls back, the progress indicator is hidden and the detail
 * shown. The presenter never shows progress itself.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import android.util.Log;

import net.welravia.android.gabs.model.BeerDetailModel;
import net.welravia.android.gabs.presentation.view.BeerDetailView;
import net.welravia.android.gabs.repository.cursor.BeerRepository;

public class BeerDetailPresenter {
  private static final String TAG = BeerDetailPresenter.class.getSimpleName();

  private BeerDetailCallback callback;
  BeerDetailView view;

  public BeerDetailPresenter(BeerDetailView view) {
    super();
    this.view = view;
    this.callback = new BeerDetailCallback() {
      @Override
      public void onBeerDetailLoaded(BeerDetailModel model) {
        hideProgress();
        BeerDetailPresenter.this.view.showBeerDetail(model);
      } 
    };
    // A null view is only logged; a later initialise call then fails at view.getContext().
    if (this.view == null) {
      Log.e(TAG, "mBeerDetailView is null!");
    }
  }

  final void hideProgress() {
    view.hideProgress();
  }

  private void getBeerDetails(long beerId) {
    Log.d(TAG, "getBeerDetails() with beerId " + beerId);
    // A new repository is built for each load and wired to the shared callback.
    BeerRepository beerModel = new BeerRepository(view.getContext(), callback);
    Log.d(TAG, "Calling beerModel.getBeerDetail(" + beerId + ")");
    beerModel.loadBeerDetail(beerId);
  }

  public void initialise(long beerId) {
    Log.d(TAG, "initialise() with " + "BeerID " + beerId);
    getBeerDetails(beerId);
  }
}
