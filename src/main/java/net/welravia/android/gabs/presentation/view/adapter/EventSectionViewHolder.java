package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.presentation.view.EdmondsansTextView;

/**
 * ViewHolder used by {@see EventSectionAdapter} to display a section header for list items.
 *
 */
public class EventSectionViewHolder extends RecyclerView.ViewHolder {

    EdmondsansTextView titleView;

    public EventSectionViewHolder(View itemView) {
        super(itemView);

        // The title view in list_section_header must be an EdmondsansTextView, or this cast throws
        // ClassCastException.
        titleView = (EdmondsansTextView) itemView.findViewById(R.id.title);
    }
}
