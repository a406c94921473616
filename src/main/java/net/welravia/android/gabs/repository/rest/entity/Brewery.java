/*
 * Holds one brewery record that Gson fills from a JSON object whose keys match the @SerializedName
 * values. Absent keys leave the fields at 0, false or null. The accessors only read and write
 * fields, and toString turns every field into labelled lines.
 */
package net.welravia.android.gabs.repository.rest.entity;

import com.google.gson.annotations.SerializedName;

public class Brewery {

	@SerializedName(value = "id")
	private int id;
	@SerializedName(value = "name")
	private String name;
	@SerializedName(value = "region")
	private String region;
	/**
	 * The stand number is a plain int, so a missing key reads as 0 rather than as absent.
	 */
	@SerializedName(value = "standNumber")
	private int standNumber;
	@SerializedName(value = "deleted")
	private boolean deleted;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRegion() {
		return region;
	}

	public int getStandNumber() {
		return standNumber;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setStandNumber(int standNumber) {
		this.standNumber = standNumber;
	}

	/**
	 * Prints all five fields, one "key=value" line each. A null name or region appears as the text
	 * "null".
	 */
	@Override
	public String toString() {
		String idText = "id=" + getId() + "\n";
		String nameText = "name=" + getName() + "\n";
		String regionText = "region=" + getRegion() + "\n";
		String standNumberText = "standNumber=" + getStandNumber() + "\n";
		String deletedText = "deleted=" + isDeleted() + "\n";
		StringBuilder sb = new StringBuilder();
		sb.append("***** Brewery Entity Details *****\n");
		sb.append(idText);
		sb.append(nameText);
		sb.append(regionText);
		sb.append(standNumberText);
		sb.append(deletedText);
		sb.append("*******************************");
		return sb.toString();
	}
}
