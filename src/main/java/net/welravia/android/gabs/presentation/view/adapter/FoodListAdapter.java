/*
 * Backs a RecyclerView with a list of FoodListModel items, showing each one as a name and a token
 * count. onCreateViewHolder inflates a row, tags it with its FoodViewHolder and makes this adapter
 * the row's click handler. onClick later reads that tag to find the row's position and hands the
 * matching item to the registered FoodClickListener. A separate view type maps to the empty_view
 * layout and a FoodEmptyViewHolder. The list given to the constructor is held by reference, and
 * getFoods returns that same list.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.FoodListModel;

public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    private static final String TAG = FoodListAdapter.class.getSimpleName();

    private FoodClickListener<FoodListModel> clickListener;
    private ArrayList<FoodListModel> foods;     // dataset used to power RecyclerView

    public FoodListAdapter() {
        super();
    }

    public FoodListAdapter(ArrayList<FoodListModel> foods) {
        super();
        this.foods = foods;

        // RecyclerView now takes row identity from getItemId, so it can track rows by id across
        // data changes.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The item's hashCode, widened to long, serves as its id.
        return foods.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // don't apply ViewHolder views to list item if an empty list state is active
        if (foods.size() == 0) {
            // Value 10 marks the empty state, and onCreateViewHolder checks for the same value.
            return 10;
        } else {
            return super.getItemViewType(position);
        }
    }

    public ArrayList<FoodListModel> getFoods() { return foods; }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    /**
     * Sets the click listener
     *
     * @param foodClickListener
     */
    public void setOnFoodClickListener(FoodClickListener<FoodListModel> foodClickListener) {
        clickListener = foodClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate empty list layout if current state is active
        if (viewType == 10) {
            View emptyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view, parent, false);

            FoodEmptyViewHolder holder = new FoodEmptyViewHolder(this, emptyView);
            emptyView.setTag(holder);

            return holder;
        }

        // Otherwise inflate and return list item view holder
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.food_list_item, parent, false);

        FoodViewHolder holder = new FoodViewHolder(itemView);
        // Every row shares this adapter as its listener, and the tag set next lets onClick recover
        // the row's holder.
        itemView.setOnClickListener(this);
        itemView.setTag(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FoodViewHolder) {
            FoodViewHolder vh = (FoodViewHolder) holder;

            vh.nameView.setText(foods.get(position).getName());
            // Shows the token count as text, so a count of 3 is shown as "3 tokens".
            vh.dietaryView.setText(String.valueOf(foods.get(position).getNumTokens()) + " tokens");

        }
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, the click is ignored before the tag is read.
        if (clickListener != null) {
            FoodViewHolder holder = (FoodViewHolder) view.getTag();
            // The position is read when the click happens rather than stored at bind time, so it
            // follows rows that have moved since.
            int position = holder.getLayoutPosition();
            // A row on its way out has no position.
            if (position == RecyclerView.NO_POSITION) return;
            FoodListModel model = foods.get(position);
            clickListener.onItemClick(view, model);
        }
    }
}
