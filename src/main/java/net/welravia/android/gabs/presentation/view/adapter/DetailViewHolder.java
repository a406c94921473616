/*
 * Holds the views of a detail row, and headerType decides which layout's ids are looked up. With 1
 * it finds the beer name, brewery and number; with any other value it finds the description,
 * number and the number's layout. Fields that are not looked up stay null, so callers must read
 * only those of the chosen type.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welravia.android.gabs.R;

public class DetailViewHolder extends RecyclerView.ViewHolder {

    public TextView numView;
    public TextView breweryNameView;
    public TextView beerNameView;
    public TextView descriptionView;
    public LinearLayout numLayout;

    public DetailViewHolder(View itemView, int headerType) {
        super(itemView);
        if (headerType == 1) {
            beerNameView = (TextView) itemView.findViewById(R.id.beerName);
            breweryNameView = (TextView) itemView.findViewById(R.id.breweryName);
            numView = (TextView) itemView.findViewById(R.id.beerNum);
        } else {
            descriptionView = (TextView) itemView.findViewById(R.id.stand_detail_description);
            numView = (TextView) itemView.findViewById(R.id.stand_detail_num);
            numLayout = (LinearLayout) itemView.findViewById(R.id.stand_detail_num_layout);
        }
    }
}
