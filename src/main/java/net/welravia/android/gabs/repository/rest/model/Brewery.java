package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;

/**
 * A brewery as the festival data server sends it, within a FestivalBeer or StandBeer.
 */
public class Brewery {

	@Expose
	private Integer id;
	@Expose
	private String name;
	@Expose
	private String description;
	@Expose
	private String website;
	@Expose
	private String region;

	public String getDescription() {
		return description;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRegion() {
		return region;
	}

	public String getWebsite() {
		return website;
	}
}
