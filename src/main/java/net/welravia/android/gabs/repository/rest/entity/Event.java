/*
 * Holds one event record that Gson fills from JSON. startTime and endTime are read as long values;
 * the code gives no unit for them. stand and track are ints, so an absent key leaves 0, which
 * cannot be told apart from a real 0. The accessors only read and write fields.
 */
package net.welravia.android.gabs.repository.rest.entity;

import com.google.gson.annotations.SerializedName;

public class Event {

	@SerializedName(value = "id")
	private int id;
	@SerializedName(value = "name")
	private String name;
	/**
	 * Read as a long so large numeric values fit. Nothing here checks that endTime is not before
	 * startTime.
	 */
	@SerializedName(value = "startTime")
	private long startTime;
	@SerializedName(value = "endTime")
	private long endTime;
	@SerializedName(value = "description")
	private String description;
	@SerializedName(value = "stand")
	private int stand;
	@SerializedName(value = "track")
	private int track;
	@SerializedName(value = "deleted")
	private boolean deleted;
	
	public String getDescription() {
		return description;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getStand() {
		return stand;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getTrack() {
		return track;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStand(int stand) {
		this.stand = stand;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTrack(int track) {
		this.track = track;
	}
	
	/**
	 * Lists id, name, both times as raw numbers, description and the deleted flag. stand and track
	 * are not part of the text. A null name or description prints as "null".
	 */
	@Override
	public String toString() {
		String idText = "id=" + getId() + "\n";
		String nameText = "name=" + getName() + "\n";
		String startTimeText = "startTime=" + getStartTime() + "\n";
		String endTimeText = "endTime=" + getEndTime() + "\n";
		String descriptionText = "description=" + getDescription() + "\n";
		String deletedText = "deleted=" + isDeleted() + "\n";
		StringBuilder sb = new StringBuilder();
		sb.append("***** Event Entity Details *****\n");
		sb.append(idText);
		sb.append(nameText);
		sb.append(startTimeText);
		sb.append(endTimeText);
		sb.append(descriptionText);
		sb.append(deletedText);
		sb.append("*******************************");
		return sb.toString();
	}
}
