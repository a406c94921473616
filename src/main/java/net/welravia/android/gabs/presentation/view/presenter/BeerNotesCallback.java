/*
 * Delivers a beer's stored rating and taste notes to the presenter.
 */
package net.welravia.android.gabs.presentation.view.presenter;

public interface BeerNotesCallback {
	void onNotesLoaded(float rating, String tasteNotes);
}
