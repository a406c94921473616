/*
 * Holds the empty-list row that BeerListAdapter inflates for view type 999. It keeps the row's
 * text view and the adapter that created it.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    final BeerListAdapter owner;
    public TextView emptyTextView;

    public EmptyViewHolder(BeerListAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.emptyTextView = (TextView) itemView.findViewById(R.id.emptyTextView);
    }
}
