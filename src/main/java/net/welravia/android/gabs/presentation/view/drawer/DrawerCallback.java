/*
 * Receives drawer row clicks by position, and a flag to enable the drawer.
 */
package net.welravia.android.gabs.presentation.view.drawer;

public interface DrawerCallback {
    public void onItemSelected(int position);
    public void setDrawerEnabled(boolean enabled);
}
