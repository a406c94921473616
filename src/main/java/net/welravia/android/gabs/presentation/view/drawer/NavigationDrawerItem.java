/*
 * Holds one drawer row's title and icon, set once in the constructor and read by the adapter when
 * binding.
 */
package net.welravia.android.gabs.presentation.view.drawer;

import android.graphics.drawable.Drawable;

public class NavigationDrawerItem {
    private String title;
    private Drawable icon;

    public NavigationDrawerItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
