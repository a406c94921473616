/*
 * Delivers a loaded beer detail model from the repository to the presenter.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import net.welravia.android.gabs.model.BeerDetailModel;

public interface BeerDetailCallback {
  void onBeerDetailLoaded(BeerDetailModel model);
}
