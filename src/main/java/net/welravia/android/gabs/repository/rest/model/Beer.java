/*
 * Holds a festival beer as Gson reads it from JSON. Every field has @Expose, so the fields are
 * still read when Gson is built to exclude fields without that annotation. Most fields are boxed
 * types, so a missing key leaves null rather than 0 or false. abv and untappdId are primitives and
 * default to 0 instead. style and character are Strings here, whereas the entity Beer holds them
 * as ints.
 */
package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Beer {

	@Expose
	private Integer id;
	@Expose
	private Integer number;
	@Expose
	private String name;
	@Expose
	private String style;
	@Expose
	private String description;
	/**
	 * A primitive float, so an absent or null "abv" key leaves 0.0 and cannot be told apart from a
	 * real zero.
	 */
	@Expose
	private float abv;
	@Expose
	private Integer complexity;
	@Expose
	private String character;
	@Expose
	private Boolean scratched;
	@SerializedName(value="sold_out") @Expose
	private Boolean soldOut;
	@SerializedName(value="half_glass") @Expose
	private Boolean halfGlass;
	@SerializedName(value="glass_price") @Expose
	private Integer glassPrice;
	@Expose
	private Boolean deleted;
	/**
	 * Read as a long from the "untappd" key, wider than the int the entity Beer uses for the same
	 * key.
	 */
	@SerializedName(value="untappd") @Expose
	private long untappdId;
	/**
	 * Declared as Object, so Gson picks the runtime type from the JSON value: a number, string,
	 * list or map. Callers must check the type before casting.
	 */
	@Expose
	private Object section;
	
	public float getAbv() {
		return abv;
	}

	public String getCharacter() {
		return character;
	}

	public Integer getComplexity() {
		return complexity;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public String getDescription() {
		return description;
	}

	public Integer getGlassPrice() {
		return glassPrice;
	}

	public Boolean getHalfGlass() {
		return halfGlass;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getNumber() {
		return number;
	}
	
	/**
	 * Returns a boxed Boolean that may be null. Unboxing it directly, as in an if condition,
	 * throws a NullPointerException when the key was absent. The same holds for getDeleted,
	 * getSoldOut and getHalfGlass.
	 */
	public Boolean getScratched() {
		return scratched;
	}

	public Object getSection() {
		return section;
	}

	public Boolean getSoldOut() {
		return soldOut;
	}

	public String getStyle() {
		return style;
	}
	
	public long getUntappdId() {
		return untappdId;
	}

	public void setAbv(float abv) {
		this.abv = abv;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setComplexity(Integer complexity) {
		this.complexity = complexity;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGlassPrice(Integer glassPrice) {
		this.glassPrice = glassPrice;
	}

	public void setHalfGlass(Boolean halfGlass) {
		this.halfGlass = halfGlass;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public void setScratched(Boolean scratched) {
		this.scratched = scratched;
	}

	public void setSection(Object section) {
		this.section = section;
	}

	public void setSoldOut(Boolean soldOut) {
		this.soldOut = soldOut;
	}
	
	public void setStyle(String style) {
		this.style = style;
	}
	
	public void setUntappdId(long untappdId) {
		this.untappdId = untappdId;
	}

	/**
	 * Starts with Object's default text (class name and hash), then one line per field read
	 * directly rather than through getters. character is labelled "flavour profile". halfGlass and
	 * glassPrice are not printed.
	 */
	@Override
	public String toString() {
		String superText = super.toString();
		String idText = "id=" + id + "\n";
		String numberText = "num=" + number + "\n";
		String nameText = "name=" + name + "\n";
		String styleText = "style=" + style + "\n";
		String abvText = "abv=" + abv + "\n";
		String complexityText = "complexity=" + complexity + "\n";
		String characterText = "flavour profile=" + character + "\n";
		String scratchedText = "scratched=" + scratched + "\n";
		String soldOutText = "soldOut=" + soldOut + "\n";
		String deletedText = "deleted=" + deleted + "\n";
		String sectionText = "section=" + section + "\n";
		String utId = "untappdId=" + untappdId + "\n";
		StringBuilder sb = new StringBuilder();
		sb.append(superText);
		sb.append("***** Festival Beer Model Details *****\n");
		sb.append(idText);
		sb.append(numberText);
		sb.append(nameText);
		sb.append(styleText);
		sb.append(abvText);
		sb.append(complexityText);
		sb.append(characterText);
		sb.append(scratchedText);
		sb.append(soldOutText);
		sb.append(deletedText);
		sb.append(sectionText);
		sb.append(utId);
		sb.append("*******************************");
		return sb.toString();
	}
}
