package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.FoodListModel;

public class FoodSectionAdapter implements StickyHeadersAdapter {

    private static final String TAG = FoodSectionAdapter.class.getSimpleName();
    private List<FoodListModel> foods;
    private String prefix = "";
    private String suffix = "";
    private int headerMode;

    /**
     * The list is kept as given. Positions passed to the header methods index into this list.
     */
    public FoodSectionAdapter(List<FoodListModel> foodList, int mode) {
        foods = foodList;
        headerMode = mode;
    }

    @Override
    public long getHeaderId(int i) {
        // determine header ID based on current section mode set in constructor
        long headerId;
        // Mode 1 groups by the hash of the dietary value; 0 and every other value group by food
        // vendor. bindSectionHeader reads the same fields, so each id matches its header text.
        switch (headerMode) {
            case 1:
                headerId = foods.get(i).getDietary().hashCode();
                break;
            case 0:
            default:
                headerId = foods.get(i).getFoodVendor().hashCode();
                break;
        }

        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This cast holds only for holders created by onCreateViewHolder in this class.
        bindSectionHeader((FoodSectionViewHolder) viewHolder, i);
    }

    /**
     * Sets title text of specified ViewHolder for given header mode
     *
     * @param holder
     * @param position
     */
    public void bindSectionHeader(FoodSectionViewHolder holder, int position) {
        // determine header text based on current section mode set in constructor
        String headerText = prefix;
        // Each mode appends the field its header id was hashed from, so the header text agrees
        // with the grouping.
        switch (headerMode) {
            case 1:
                headerText += foods.get(position).getDietary();
                break;
            case 0:
            default:
                headerText += foods.get(position).getFoodVendor();
                break;
        }

        holder.titleView.setText(String.valueOf(headerText));
    }

    /**
     * Inflates and returns view holder for a given vierGroup parent
     *
     * @param parent
     * @return  FoodSectionViewHolder  instance of class
     */
    public FoodSectionViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_section_header, parent, false);

        return new FoodSectionViewHolder(view);
    }

}
