/*
 * Holds the title view of a list_section_header row, which BeerSectionAdapter.bindHeader fills
 * with the header text.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.presentation.view.EdmondsansTextView;

public class SectionHolder extends RecyclerView.ViewHolder {

    EdmondsansTextView titleView;

    public SectionHolder(View itemView) {
        super(itemView);
        titleView = (EdmondsansTextView) itemView.findViewById(R.id.title);
    }

}
