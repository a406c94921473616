/*
 * Holds the name and origin views of a stand_list_section_header row, which
 * StandSectionAdapter.bindHeader fills from the stand at the header's position.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs.R;

public class StandSectionHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView originView;

    public StandSectionHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.stand_detail_name);
        originView = (TextView) itemView.findViewById(R.id.stand_detail_origin);
    }
}
