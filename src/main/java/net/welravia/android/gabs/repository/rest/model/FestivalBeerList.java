package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FestivalBeerList {

	/**
	 * The "beer" key maps to a single FestivalBeer object. A JSON array under this key fails to
	 * parse.
	 */
	@SerializedName(value = "beer") @Expose
	private FestivalBeer beerCharacter;

	public FestivalBeer getBeerCharacter() {
		return beerCharacter;
	}

	public void setBeerCharacter(FestivalBeer beerCharacter) {
		this.beerCharacter = beerCharacter;
	}
}
