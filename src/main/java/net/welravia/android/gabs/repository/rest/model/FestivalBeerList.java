/*
 * Wraps a single FestivalBeer read from the JSON key "beer"; it holds one item, not a collection.
 */
package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FestivalBeerList {

	@SerializedName(value = "beer") @Expose
	private FestivalBeer beer;

	public FestivalBeer getBeer() {
		return beer;
	}

	public void setBeer(FestivalBeer beer) {
		this.beer = beer;
	}
}
