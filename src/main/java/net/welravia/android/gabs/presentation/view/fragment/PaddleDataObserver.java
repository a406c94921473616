/*
 * Keeps the empty-list text in step with the adapter. Only onChanged is overridden, so item-range
 * notifications such as notifyItemChanged do not trigger the check.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;

class PaddleDataObserver extends RecyclerView.AdapterDataObserver {
    final PaddleListFragment fragment;

    PaddleDataObserver(PaddleListFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    this.fragment.updateEmptyView();
  }
}
