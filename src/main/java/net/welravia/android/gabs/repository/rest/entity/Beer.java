/*
 * Holds one beer record that Gson fills from a JSON object. The keys are given by @SerializedName;
 * where a key matches the field name, the annotation only pins that name. userNotes and userRating
 * carry no annotation, so under a default Gson setup they map to keys with their own field names.
 * When a key is absent, the field keeps its Java default: 0, false, 0.0f or null. The getters and
 * setters only read and write fields, and toString prints every field as text.
 */
package net.welravia.android.gabs.repository.rest.entity;

import com.google.gson.annotations.SerializedName;

public class Beer {

	@SerializedName(value = "id")
	private int id;
	@SerializedName(value = "breweryId")
	private int breweryId;
	@SerializedName(value = "name")
	private String name;
	@SerializedName(value = "style")
	private int style;
	@SerializedName(value = "description")
	private String description;
	@SerializedName(value = "abv")
	private float abv;
	@SerializedName(value = "complexity")
	private int complexity;
	@SerializedName(value = "character")
	private int character;
	@SerializedName(value = "scratched")
	private boolean scratched;
	/**
	 * The JSON key "sold_out" differs from the field name. The Java field can be renamed freely,
	 * but editing the annotation value changes which key is parsed.
	 */
	@SerializedName(value = "sold_out")
	private boolean soldOut;
	@SerializedName(value = "deleted")
	private boolean deleted;
	/**
	 * The JSON key "untappd" is read into an int here, whereas the model Beer reads the same key
	 * into a long.
	 */
	@SerializedName(value = "untappd")
	private int untappdId;

	/**
	 * These two fields have no JSON annotation. They stay null and 0.0f unless a setter is called
	 * or the JSON has keys with these exact names.
	 */
	private String userNotes;
	private float userRating;

	public float getAbv() {
		return abv;
	}

	public int getBreweryId() {
		return breweryId;
	}

	public int getCharacter() {
		return character;
	}

	public int getComplexity() {
		return complexity;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getStyle() {
		return style;
	}

	public int getUntappdId() {
		return untappdId;
	}

	public String getUserNotes() {
		return userNotes;
	}

	public float getUserRating() {
		return userRating;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isScratched() {
		return scratched;
	}

	public boolean isSoldOut() {
		return soldOut;
	}

	public void setAbv(float abv) {
		this.abv = abv;
	}

	public void setBreweryId(int breweryId) {
		this.breweryId = breweryId;
	}

	public void setCharacter(int character) {
		this.character = character;
	}

	public void setComplexity(int complexity) {
		this.complexity = complexity;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScratched(boolean scratched) {
		this.scratched = scratched;
	}

	public void setSoldOut(boolean soldOut) {
		this.soldOut = soldOut;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setUntappdId(int untappdId) {
		this.untappdId = untappdId;
	}

	public void setUserNotes(String userNotes) {
		this.userNotes = userNotes;
	}

	public void setUserRating(float userRating) {
		this.userRating = userRating;
	}

	/**
	 * Builds a block of "name=value" lines, one per field in declaration order, between a header
	 * line and a closing line of asterisks. A null name, description or userNotes prints as "null"
	 * through string concatenation rather than throwing.
	 */
	@Override
	public String toString() {
		String idText = "id=" + getId() + "\n";
		String nameText = "name=" + getName() + "\n";
		String breweryIdText = "brewery id=" + getBreweryId() + "\n";
		String styleText = "style=" + getStyle() + "\n";
		String abvText = "abv=" + getAbv() + "\n";
		String complexityText = "complexity=" + getComplexity() + "\n";
		String characterText = "character=" + getCharacter() + "\n";
		String scratchedText = "scratched=" + isScratched() + "\n";
		String soldOutText = "soldOut=" + isSoldOut() + "\n";
		String deletedText = "deleted=" + isDeleted() + "\n";
		String utId = "untappdId=" + getUntappdId() + "\n";
		String userNotesText = "userNotes=" + getUserNotes() + "\n";
		String userRatingText = "userRating=" + getUserRating() + "\n";
		StringBuilder sb = new StringBuilder();
		sb.append("***** Beer Entity Details *****\n");
		sb.append(idText);
		sb.append(nameText);
		sb.append(breweryIdText);
		sb.append(styleText);
		sb.append(abvText);
		sb.append(complexityText);
		sb.append(characterText);
		sb.append(scratchedText);
		sb.append(soldOutText);
		sb.append(deletedText);
		sb.append(utId);
		sb.append(userNotesText);
		sb.append(userRatingText);
		sb.append("*******************************");
		return sb.toString();
	}
}
