/*
 * Holds one drawer row's icon and name views, looked up once from the item layout so the adapter
 * can set them on each bind without searching again.
 */
package net.welravia.android.gabs.presentation.view.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.welravia.android.gabs.R;

public class NavigationDrawerViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    
    public NavigationDrawerViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.item_icon);
        name = (TextView) itemView.findViewById(R.id.item_name);
    }
}
