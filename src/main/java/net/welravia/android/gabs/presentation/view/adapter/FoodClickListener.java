package net.welravia.android.gabs.presentation.view.adapter;

import android.view.View;

/**
 * Callbacks for item click action
 *
 */
public interface FoodClickListener<Food> {

    /**
     * Receives the clicked row view and the item at that row's position at click time.
     */
    public void onItemClick(View view, Food food);    // item click action

}
