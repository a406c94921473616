/*
 * Plain holder around any item view, which keeps only the StandListAdapter that created it.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderWrapper extends RecyclerView.ViewHolder {

    final StandListAdapter owner;

    public ViewHolderWrapper(StandListAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
