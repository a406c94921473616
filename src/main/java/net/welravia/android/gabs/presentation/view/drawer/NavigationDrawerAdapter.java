/*
 * Shows drawer items in a RecyclerView, highlighting the selected row and forwarding row clicks by
 * position to a DrawerCallback.
 */
package net.welravia.android.gabs.presentation.view.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.welravia.android.gabs.R;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerViewHolder> {
    private static final String TAG = NavigationDrawerAdapter.class.getSimpleName();

    private List<NavigationDrawerItem> items;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    private int noSelection = -1;
    
    DrawerCallback callback;
    
    public NavigationDrawerAdapter(List<NavigationDrawerItem> items) {
        this.items = items;
    }

    @Override
    public NavigationDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_item, parent, false);
        return new NavigationDrawerViewHolder(view);
    }

    public void setSelectedPosition(int position) {
        int prev = selectedPosition;
        this.selectedPosition = position;
        // Both rows rebind: moving from 2 to 5 clears the highlight on row 2 and tints row 5.
        notifyItemChanged(prev);
        notifyItemChanged(position);
    }
    
    public void setCallback(DrawerCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onBindViewHolder(NavigationDrawerViewHolder holder, final int position) {
        holder.name.setText(items.get(position).getTitle());
        holder.icon.setImageDrawable(items.get(position).getIcon());
        // The position is captured when the row is bound; with no callback set, clicks are
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemSelected(position);
                }
            }
        });

        // The selected row gets a gabs_blue tint; other rows get filter 0, which clears any tint
        // left on a recycled view.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            holder.icon.setColorFilter(holder.itemView.getContext().getResources().getColor(R.color.gabs_blue));
        } else {
            holder.itemView.setSelected(false);
            holder.icon.setColorFilter(0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty drawer.
        return items != null ? items.size() : 0;
    }
}
