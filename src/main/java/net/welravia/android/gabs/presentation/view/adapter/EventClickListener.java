package net.welravia.android.gabs.presentation.view.adapter;

import android.view.View;

/**
 * Callbacks for item click and favourite toggle actions
 *
 */
public interface EventClickListener<Event> {

    // Item click action
    public void onItemClick(View view, Event data);

    // Click listener for when favourite flag has changed
    public void onFavouriteToggled(Event event, int position);

}
