package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import net.welravia.android.gabs.R;

/**
 * ViewHolder to represent an item in the events list. Stores references to event name,
 * location and time views, and the favourite checkbox.
 *
 */
public class EventViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView locationView;
    public TextView timeView;
    public CheckBox favouriteBox;

    public EventViewHolder(View itemView) {
        super(itemView);

        // Child views are looked up once per holder, so binding does not search the layout again.
        // Each id must exist in event_list_item, or the field stays null.
        titleView = (TextView) itemView.findViewById(R.id.eventTitle);
        timeView = (TextView) itemView.findViewById(R.id.eventTime);
        locationView = (TextView) itemView.findViewById(R.id.eventListLocation);
        favouriteBox = (CheckBox) itemView.findViewById(R.id.eventFavourite);

    }

}
