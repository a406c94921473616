/*
 * Holds the empty_view layout that EventListAdapter inflates for view type 999, and keeps a
 * reference back to that adapter.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EventEmptyViewHolder extends RecyclerView.ViewHolder {

    final EventListAdapter adapter;
    public EventEmptyViewHolder(EventListAdapter eventListAdapter, View itemView) {
        super(itemView);
        adapter = eventListAdapter;

    }

}
