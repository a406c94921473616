/*
 * Forwards taps from the paddle adapter to the static presenter that all PaddleListFragment
 * instances share.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.view.View;

import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.adapter.ItemActionListener;

class PaddleAdapterListener implements ItemActionListener<PaddleListModel> {
    final PaddleListFragment fragment;

    PaddleAdapterListener(PaddleListFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onAddClick(View view, int position, int slot) {
    PaddleListFragment.presenter.pickBeerForSlot(position, slot);
  }

  @Override
  public void onItemClick(View view, long id) {
    PaddleListFragment.presenter.showBeerDetail(id);
  }

  @Override
  public void onPaddleClick(View view, PaddleListModel paddle) {
    // A tap on the paddle itself asks for the whole paddle to be deleted.
    PaddleListFragment.presenter.deletePaddle(paddle);
  }

  @Override
  public void onCountClick(View view, PaddleListModel paddle, int position) {
    // beerId and pickNum come from the newPickInstance arguments and are 0 when the fragment was
    // made by newInstance.
    PaddleListFragment.presenter.setBeer(paddle, position, this.fragment.beerId, this.fragment.pickNum);
  }
}
