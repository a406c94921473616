/*
 * BeerListAdapter calls this after filtered rows are published and the view notified.
 */
package net.welravia.android.gabs.presentation.view.adapter;

public interface FilterListener {
    void onFilterFinished();
}
