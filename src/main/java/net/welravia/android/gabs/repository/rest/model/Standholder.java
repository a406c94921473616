package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The holder of a stand. The stand id is text such as "s8745"; the location is "M" or "S".
 */
public class Standholder {

	@SerializedName(value = "stand_id") @Expose
	private String standId;
	@SerializedName(value = "business_name") @Expose
	private String businessName;
	@Expose
	private String location;
	@Expose
	private String description;
	@SerializedName(value = "stand_number") @Expose
	private Integer standNumber;

	public String getBusinessName() {
		return businessName;
	}

	public String getDescription() {
		return description;
	}

	public String getLocation() {
		return location;
	}

	public String getStandId() {
		return standId;
	}

	public Integer getStandNumber() {
		return standNumber;
	}
}
