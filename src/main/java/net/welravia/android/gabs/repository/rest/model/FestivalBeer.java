/*
 * Pairs a model Beer with a Brewery from the same package, each read by Gson from the JSON keys
 * "beer" and "brewery".
 */
package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;

public class FestivalBeer {

	@Expose
	private Beer beer;
	@Expose
	private Brewery brewery;
	
	public Beer getBeer() {
		return beer;
	}

	public Brewery getBrewery() {
		return brewery;
	}

	public void setBeer(Beer beer) {
		this.beer = beer;
	}

	public void setBrewery(Brewery brewery) {
		this.brewery = brewery;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("***** Festival Beer Model Details *****\n");
		// beer must be set before toString is called, since it is dereferenced without a check. A
		// null brewery is simply left out of the text.
		sb.append(beer.toString() + "\n");
		if (brewery != null) {
			sb.append(brewery.toString() + "\n");
		}
		return sb.toString();
	}
}
