/*
 * Drives the contextual action bar that opens when a beer count in the paddle list is
 * long-pressed. Creating or preparing the mode inflates a remove action and records it, and the
 * active flag, on the fragment. Remove asks the shared presenter to take the beer out of the
 * chosen paddle slot. However the mode ends, the adapter style for the same slot is reset to blue,
 * which undoes the gray and red highlight that PaddleLongClickListener set.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.PaddleListModel;

class PaddleActionModeCallback implements ActionMode.Callback {
    final PaddleListFragment fragment;
    final PaddleListModel paddle;
    final int position;
    final long beerId;

    PaddleActionModeCallback(PaddleListFragment fragment, PaddleListModel paddle, int position, long beerId) {
    this.fragment = fragment;
    this.paddle = paddle;
    this.position = position;
    this.beerId = beerId;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    switch(item.getItemId()) {
      // The style is reset here and again by onDestroyActionMode, which finish() brings about.
      // Every item id, handled or not, returns true.
      case R.id.action_beer_remove:
        PaddleListFragment.presenter.removeBeer(this.paddle, this.position, this.beerId);
        this.fragment.adapter.setStyle(true, R.color.gabs_blue, R.color.gabs_blue, this.position, this.paddle.getPosition());
        mode.finish();
      default:
        return true;
    }
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    MenuInflater inflater = mode.getMenuInflater();
    inflater.inflate(R.menu.menu_paddle_beer_actions, menu);
    this.fragment.deleteMenuItem = menu.findItem(R.id.action_beer_remove);
    return true;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    this.fragment.adapter.setStyle(true, R.color.gabs_blue, R.color.gabs_blue, this.position, this.paddle.getPosition());
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // The item is looked up again because preparing can run more than once for the same menu; this
    // is also where actionModeActive becomes true.
    this.fragment.deleteMenuItem = menu.findItem(R.id.action_beer_remove);
    this.fragment.deleteMenuItem.setVisible(true);
    this.fragment.actionModeActive = true;
    return true;
  }
}
