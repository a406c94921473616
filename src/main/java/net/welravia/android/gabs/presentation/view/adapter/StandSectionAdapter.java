/*
 * Supplies sticky headers for the stand list: rows with the same stand name share a header, and
 * each header shows that stand's name and origin. The library gets a holder from
 * onCreateViewHolder and fills it through onBindViewHolder with the stand at that position.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.StandListModel;

public class StandSectionAdapter implements StickyHeadersAdapter {

    private static final String TAG = StandSectionAdapter.class.getSimpleName();
    private List<StandListModel> standList;

    public StandSectionAdapter(List<StandListModel> standList) {
        this.standList = standList;
    }

    public long getHeaderId(int position) {
        // The id is the hash of the name, so adjacent rows of one stand fall under one header; a
        // null list gives -1.
        return standList != null ? standList.get(position).getName().hashCode() : -1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((StandSectionHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    public void bindHeader(StandSectionHolder holder, int position) {
        holder.nameView.setText(standList.get(position).getName());
        holder.originView.setText(standList.get(position).getOrigin());

    }

    public StandSectionHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stand_list_section_header, parent, false);
        return new StandSectionHolder(view);

    }
}
