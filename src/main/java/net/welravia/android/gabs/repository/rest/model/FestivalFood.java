package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One dish. The cost is a whole number of tokens as text, "dish_dietary" a list of dietary
 * marks, "dish_type" the ids of the food terms the dish matches, and the location "M" or "S".
 */
public class FestivalFood {

	@Expose
	private Integer id;
	@SerializedName(value = "dish_name") @Expose
	private String dishName;
	@Expose
	private String description;
	@Expose
	private String cost;
	@SerializedName(value = "dish_dietary") @Expose
	private List<String> dishDietary;
	@SerializedName(value = "dish_type") @Expose
	private List<Integer> dishType;
	@SerializedName(value = "vendor_name") @Expose
	private String vendorName;
	@Expose
	private String location;

	public String getCost() {
		return cost;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getDishDietary() {
		return dishDietary;
	}

	public String getDishName() {
		return dishName;
	}

	public List<Integer> getDishType() {
		return dishType;
	}

	public Integer getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public String getVendorName() {
		return vendorName;
	}
}
