package net.welravia.android.gabs.presentation.view.adapter;

import android.view.View;

/**
 * Listener to handle various actions on a recycler view item and any associated elements.
 *
 * @param <T> Class of list item this listener will be used on.
 */
public interface ItemActionListener<T> {

    /**
     * Called when the add beers icon for a {@link T} item is clicked.
     *
     * @param view   Clicked view
     * @param paddle Position of the list item on which the clicked view was found
     * @param slot   Beer slot where the icon was clicked
     */
    void onAddClick(View view, int paddle, int slot);

    /**
     * Called when a filled beer slot of a {@link T} item is clicked (edit mode).
     *
     * @param view Clicked view
     * @param id   ID of the beer in the clicked slot
     */
    void onItemClick(View view, long id);

    /**
     * Called when the beers count for a {@link T} item is clicked (read-only mode).
     *
     *
     * @param view   Clicked view
     * @param paddle List item on which the clicked view was found
     * @param slot   Beer slot where the icon was clicked
     */
    void onCountClick(View view, T paddle, int slot);

    /**
     * Called when the delete icon of a {@link T} item is clicked.
     *
     *
     * @param view   Clicked view
     * @param paddle List item on which the clicked view was found
     */
    void onPaddleClick(View view, T paddle);

}
