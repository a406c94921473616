/*
 * Holds one character term read from JSON whose keys contain hyphens ("term-id", "term-name",
 * "term-description"). Because these cannot be Java identifiers, @SerializedName maps each key to
 * a camel-case field. Absent keys leave null, since all three fields are reference types.
 */
package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeerCharacter {

	@SerializedName(value = "term-id") @Expose
	private Integer termId;
	@SerializedName(value = "term-name") @Expose
	private String termName;
	@SerializedName(value = "term-description") @Expose
	private String termDescription;
	
	public String getTermDescription() {
		return termDescription;
	}

	public Integer getTermId() {
		return termId;
	}

	public String getTermName() {
		return termName;
	}

	public void setTermDescription(String termDescription) {
		this.termDescription = termDescription;
	}

	public void setTermId(Integer termId) {
		this.termId = termId;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}
}
