/*
 * Receives a single loaded beer detail model back from the detail-loading task.
 */
package net.welravia.android.gabs.repository.cursor;

import net.welravia.android.gabs.model.BeerDetailModel;

interface BeerDetailTaskCallback {
	public void onBeerDetailLoaded(BeerDetailModel beer);
}
