/*
 * Supplies sticky section headers for the beer list, grouping rows by the key that sortMode names:
 * 1 section, 2 style, 3 rating, 4 complexity, 5 flavour profile, and any other value section.
 * getHeaderId gives adjacent rows with the same key the same id, and bindHeader writes that key as
 * the header title. It holds the list it is given by reference, so positions line up only while
 * that list is the one shown, in the same order.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.model.BeerListModel;

public class BeerSectionAdapter implements StickyHeadersAdapter {

    private static final String TAG = BeerSectionAdapter.class.getSimpleName();
    private List<BeerListModel> beerList;
    private int sortMode;
    /**
     * prefix is never changed here, so titles show the bare key.
     */
    private String prefix = "";
    private String suffix = "";

    public BeerSectionAdapter(List<BeerListModel> beerList, int sortMode) {
        this.beerList = beerList;
        this.sortMode = sortMode;
    }

    @Override
    public long getHeaderId(int position) {
        long headerId;

        if (beerList != null) {
            switch (sortMode) {
                case 1:
                    // The string's hash is the id, so rows with equal sections share one header.
                    headerId = beerList.get(position).getSection().hashCode();
                    break;
                case 2:
                    headerId = beerList.get(position).getStyle().hashCode();
                    break;
                case 3:
                    // The rating is multiplied by ten and truncated: 3.5 gives 35, and 3.55 also
                    // gives 35, so both fall under one header.
                    headerId = (long) (beerList.get(position).getUserRating() * 10.0);
                    break;
                case 4:
                    headerId = beerList.get(position).getComplexity().hashCode();
                    break;
                case 5:
                    headerId = beerList.get(position).getFlavourProfile().hashCode();
                    break;
                default:
                    // Any unknown mode is logged and falls back to grouping by section.
                    Log.i(TAG, "getHeaderID() defaulting to Section");
                    headerId = beerList.get(position).getSection().hashCode();
                    break;
            }
        } else {
            // A null list gives -1 for every position.
            headerId = -1;
        }
        return headerId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SectionHolder.
        bindHeader((SectionHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    public void bindHeader(SectionHolder holder, int position) {
        String headerValue;

        switch (this.sortMode) {
            case 1:
                // Mode 1 shows the section alone; every other mode prepends prefix.
                headerValue = this.beerList.get(position).getSection();
                break;
            case 2:
                headerValue = this.prefix + this.beerList.get(position).getStyle();
                break;
            case 3:
                // The title is AppHelper.getStarRating applied to this row's rating.
                headerValue = this.prefix + AppHelper.getStarRating(this.beerList.get(position).getUserRating());
                break;
            case 4:
                headerValue = this.prefix + this.beerList.get(position).getComplexity();
                break;
            case 5:
                headerValue = this.prefix + this.beerList.get(position).getFlavourProfile();
                break;
            default:
                headerValue = this.prefix + this.beerList.get(position).getSection();
                break;
        }

        holder.titleView.setText(String.valueOf(headerValue));
    }

    public SectionHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_section_header, parent, false);
        return new SectionHolder(view);
    }
}
