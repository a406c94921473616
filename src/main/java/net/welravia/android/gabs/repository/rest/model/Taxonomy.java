/*
 * Gson model of one taxonomy entry: a beer character and the food terms it matches, walked by
 * FestivalTaxonomyModel.write.
 */
package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One beer character with the food terms it matches.
 */
public class Taxonomy {

	@SerializedName(value = "beer-character") @Expose
	private BeerCharacter beerCharacter;
	/**
	 * Starts as an empty list, so an entry without food matches adds no food or link rows.
	 */
	@SerializedName(value = "food-matches") @Expose
	private List<FoodMatch> foodMatches = new ArrayList<FoodMatch>();

	public BeerCharacter getBeerCharacter() {
		return beerCharacter;
	}

	public List<FoodMatch> getFoodMatches() {
		return foodMatches;
	}
}
