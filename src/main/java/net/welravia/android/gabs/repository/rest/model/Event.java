package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;

/**
 * One event of the festival program. The datetime is in epoch seconds; the stand is a stand id,
 * or "" or "0" when the event is not held at a stand; the city is "M" or "S".
 */
public class Event {

	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String description;
	@Expose
	private Long datetime;
	@Expose
	private String stand;
	@Expose
	private String track;
	@Expose
	private String city;
	@Expose
	private Boolean deleted;

	public String getCity() {
		return city;
	}

	public Long getDatetime() {
		return datetime;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStand() {
		return stand;
	}

	public String getTrack() {
		return track;
	}
}
