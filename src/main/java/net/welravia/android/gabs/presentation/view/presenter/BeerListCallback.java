package net.welravia.android.gabs.presentation.view.presenter;

import java.util.ArrayList;

import net.welravia.android.gabs.model.BeerListModel;

/**
 * Used by repositories to communicate back to views via the presenter.
 */
public interface BeerListCallback {
  /**
   * Called with the loaded beer list models.
   */
  void onBeersLoaded(ArrayList<BeerListModel> result);
}
