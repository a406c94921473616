/*
 * Shows a list of StandListModel entries, each as a beer row or a description row, chosen by
 * whether the stand's beer list has an id above 0. Beer rows show an S-prefixed stand number with
 * the beer and brewery names, and a tap on one hands its BeerListModel to the BeerActionListener.
 * Description rows show the bare number and the description, indented by an IndentSpan built with
 * iconSize, which onCreateViewHolder computes before any bind reads it.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.model.StandListModel;

/**
 * Maps a list of Stands to a visual list
 *
 * @see android.support.v7.widget.RecyclerView.Adapter
 */
public class StandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    private static final String TAG = StandListAdapter.class.getSimpleName();

    private ArrayList<StandListModel> stands;
    private BeerActionListener<BeerListModel> listener;
    private Context context;

    // Description indent in pixels, set in onCreateViewHolder
    private int iconSize = 0;

    public StandListAdapter() {
    }

    public StandListAdapter(Context context, ArrayList<StandListModel> stands) {
        this.stands = stands;
        this.context = context;
        // Stable ids let RecyclerView match rows across notifications by getItemId.
        setHasStableIds(true);
    }

    public ArrayList<StandListModel> getStands() {
        return stands;
    }

    /**
     * Set listener for when a beer is clicked in the list
     *
     * @param listener BeerActionListener
     */
    public void setListener(BeerActionListener<BeerListModel> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stands.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the stand's hashCode, so it is stable only as long as that hash stays the
        // same.
        return stands.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (stands.size() == 0) {
            return 99;
        }
        // Gives 1 for a beer row and 0 for a description row, matching the cases in
        // onCreateViewHolder.
        return stands.get(position).getBeerList().getId() > 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast expects a DetailViewHolder, which onCreateViewHolder creates for types 0 and 1.
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        BeerListModel beer = stands.get(position).getBeerList();

        if (beer != null && beer.getId() > 0) {
            Log.d(TAG, beer.toString());
            if (beer.getId() > 0) {
                viewHolder.numView.setVisibility(View.VISIBLE);
                viewHolder.beerNameView.setVisibility(View.VISIBLE);
                viewHolder.breweryNameView.setVisibility(View.VISIBLE);

                // A stand number of 12 shows as S12.
                viewHolder.numView.setText("S" + String.valueOf(stands.get(position).getNum()));
                viewHolder.beerNameView.setText(beer.getName());
                viewHolder.breweryNameView.setText(beer.getBreweryName());
            } else {
                viewHolder.numView.setVisibility(View.INVISIBLE);
                viewHolder.beerNameView.setVisibility(View.INVISIBLE);
                viewHolder.breweryNameView.setVisibility(View.INVISIBLE);
            }
        } else {
            String desc = stands.get(position).getDescription();
            // An empty or null description hides both the number and the text, so a recycled row
            // shows nothing of its last stand.
            if (desc == null || desc.length() == 0) {
                viewHolder.numLayout.setVisibility(View.GONE);
                viewHolder.descriptionView.setVisibility(View.GONE);
            } else {
                viewHolder.numLayout.setVisibility(View.VISIBLE);
                viewHolder.descriptionView.setVisibility(View.VISIBLE);
                // Description rows show the number without the S prefix.
                viewHolder.numView.setText(String.valueOf(stands.get(position).getNum()));
                SpannableString desc_visible = new SpannableString(stands.get(position).getDescription());
                // The span covers the whole text and takes iconSize in pixels.
                desc_visible.setSpan(new IndentSpan(StandListAdapter.this,5,iconSize), 0, desc_visible.length(), 0);
                viewHolder.descriptionView.setText(desc_visible);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only beer rows register this handler, and their tag holds the DetailViewHolder read
        // here.
        if (listener != null) {
            DetailViewHolder holder = (DetailViewHolder) v.getTag();
            int position = holder.getLayoutPosition();
            // A row on its way out has no position.
            if (position == RecyclerView.NO_POSITION) return;
            BeerListModel beer = stands.get(position).getBeerList();
            // A beer with an id of 0 or less is not reported.
            if (beer.getId() > 0) {
                listener.onBeerAction(v, beer);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        float size = 73;
        // Converts 73dp to pixels for the screen density and truncates; at density 2.0 this gives
        // 146. It is recomputed each time a holder is created.
        iconSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size,
                context.getResources().getDisplayMetrics()
        );

        // Type 99 gets the empty layout wrapped in a ViewHolderWrapper.
        if (viewType == 99) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            viewHolder = new ViewHolderWrapper(StandListAdapter.this, v);
            v.setTag(viewHolder);
        } else {
            switch (viewType) {
                // Beer rows also get this adapter as their click handler; description rows get no
                // click handler here.
                case 1:
                    View beerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beer_list_item, parent, false);
                    viewHolder = new DetailViewHolder(beerView, viewType);
                    beerView.setTag(viewHolder);
                    beerView.setOnClickListener(this);
                    break;
                default:
                    View descView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stand_list_description_item, parent, false);
                    viewHolder = new DetailViewHolder(descView, viewType);
                    descView.setTag(viewHolder);
                    break;
            }
        }

        return viewHolder;
    }

}
