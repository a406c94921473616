/*
 * Holds the row views of beer_list_item, looked up once by id so that binding does no lookups.
 * BeerListAdapter fills the name, the number or section, and the brewery, and toggles the
 * scratched and sold-out icons.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.welravia.android.gabs.R;

public class BeerViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView numView;
    public TextView breweryView;
    public ImageView soldOutIcon;
    public ImageView scratchedIcon;

    public BeerViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.beerName);
        numView = (TextView) itemView.findViewById(R.id.beerNum);
        breweryView = (TextView) itemView.findViewById(R.id.breweryName);
        scratchedIcon = (ImageView) itemView.findViewById(R.id.beerScratched);
        soldOutIcon = (ImageView) itemView.findViewById(R.id.beerSoldOut);
    }

}
