package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A food term that a beer character matches, keyed like BeerCharacter.
 */
public class FoodMatch {

	@SerializedName(value = "term-id") @Expose
	private Integer termId;
	@SerializedName(value = "term-name") @Expose
	private String termName;

	public Integer getTermId() {
		return termId;
	}

	public String getTermName() {
		return termName;
	}
}
