/*
 * Holds the empty_view layout that FoodListAdapter inflates for view type 10, and keeps a
 * reference back to that adapter.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FoodEmptyViewHolder extends RecyclerView.ViewHolder {

    final FoodListAdapter adapter;
    public FoodEmptyViewHolder(FoodListAdapter foodListAdapter, View itemView) {
        super(itemView);
        adapter = foodListAdapter;

    }

}
