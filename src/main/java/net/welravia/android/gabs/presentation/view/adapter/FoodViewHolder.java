/*
 * Caches the two text views of a food_list_item row so FoodListAdapter can bind them without
 * looking them up again.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs.R;

public class FoodViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView dietaryView;

    public FoodViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.food_item_name);
        // FoodListAdapter fills this view with the token count, not with dietary text.
        dietaryView = (TextView) itemView.findViewById(R.id.food_item_dietary);
    }

}
