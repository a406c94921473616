/*
 * Carries one beer's data between the repository and its callers. Most setters also raise a
 * matching *Set flag, which an isXChanged method reports. A writer can use these flags to include
 * only fields that were actually assigned. setId and setStandId record nothing, so id and standId
 * cannot be told apart from their defaults. toString gives a fixed-layout dump for logs.
 */
package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Beer row. The *Set flags tell an explicitly assigned field from its default of 0, false or null:
 * a number of 0 still sets numSet. A beer without a number keeps num 999 and stand_id "0".
 */
final public class BeerEntity implements BaseColumns {
    /**
     * Selects id, user_rating and user_notes; no field here holds user_rating.
     */
    public static String [] PROJECTION = { _ID, "user_rating", "user_notes" };

    private long id;
    private String name;
    private String description;
    private String style;
    private int characterId;
    private int complexity;
    private int breweryId;
    private float abv;
    private String userNotes;
    private int numTokens;
    /**
     * Starts at 999 rather than 0; isSectionChanged separates a section explicitly set to 999 from
     * this default.
     */
    private int section = 999;
    /**
     * Starts at 999 as well; isNumChanged separates an explicit 999 from the default, just as it
     * does for 0.
     */
    private int num = 999;
    private String standId = "0";
    /**
     * Kept as a long, unlike the int brewery and character ids.
     */
    private long untappdId;
    private boolean scratched;
    private boolean soldOut;
    private boolean deleted;
    /**
     * Like the other booleans it defaults to false; halfGlassSet tells an explicit false from that
     * default.
     */
    private boolean halfGlass;

    private boolean numSet;
    private boolean nameSet;
    private boolean abvSet;
    private boolean descriptionSet;
    private boolean styleSet;
    private boolean breweryIdSet;
    private boolean characterIdSet;
    private boolean complexitySet;
    private boolean userNotesSet;
    private boolean numTokensSet;
    private boolean sectionSet;
    private boolean untappdIdSet;
    private boolean scratchedSet;
    private boolean soldOutSet;
    private boolean deletedSet;
    private boolean halfGlassSet;

    public BeerEntity() { }

    public float getAbv() {
        return abv;
    }

    public boolean isScratched() {
        return scratched;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getSection() {
        return section;
    }

    public void setAbv(float abv) {
        this.abv = abv;
        abvSet = true;
    }

    public void setNumTokens(int numTokens) {
        this.numTokens = numTokens;
        numTokensSet = true;
    }

    public void setUntappdId(long untappdId) {
        this.untappdId = untappdId;
        untappdIdSet = true;
    }

    public void setUserNotes(String notes) {
        this.userNotes = notes;
        userNotesSet = true;
    }

    public void setHalfGlass(boolean halfGlass) {
        this.halfGlass = halfGlass;
        halfGlassSet = true;
    }

    /**
     * Becomes true once setNum has been called, even when the value passed was 0.
     */
    public boolean isNumChanged() {
        return numSet;
    }

    public void setNum(int count) {
        this.num = count;
        numSet = true;
    }

    public void setName(String name) {
        this.name = name;
        nameSet = true;
    }

    public boolean isNameChanged() { return nameSet; }

    public void setScratched(boolean scratched) {
        this.scratched = scratched;
        scratchedSet = true;
    }

    public void setBreweryId(int breweryId) {
        this.breweryId = breweryId;
        breweryIdSet = true;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionSet = true;
    }

    public boolean isDescriptionChanged() { return descriptionSet; }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
        soldOutSet = true;
    }

    /**
     * The int argument is widened into the long field, and no flag is raised.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setStyle(String style) {
        this.style = style;
        styleSet = true;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
        deletedSet = true;
    }

    public boolean isComplexityChanged() { return complexitySet; }

    public void setComplexity(int complexity) {
        this.complexity = complexity;
        complexitySet = true;
    }

    public boolean isStyleChanged() { return styleSet; }

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
        characterIdSet = true;
    }

    public boolean isCharacterIdChanged() { return characterIdSet; }

    /**
     * Calling setSection(999) still raises sectionSet, even though the value matches the default.
     */
    public void setSection(int section) {
        this.section = section;
        sectionSet = true;
    }

    public boolean isAbvChanged() { return abvSet; }

    public boolean isScratchedChanged() { return scratchedSet; }

    public boolean isSoldOutChanged() { return soldOutSet; }

    public boolean isBreweryIdChanged() { return breweryIdSet; }

    public boolean isUntappdIdChanged() { return untappdIdSet; }

    public boolean isHalfGlassChanged() { return halfGlassSet; }

    public boolean isNumTokensChanged() { return numTokensSet; }

    public boolean isSectionChanged() { return sectionSet; }

    public String getUserNotes() {
        return userNotes;
    }

    public int getNumTokens() {
        return numTokens;
    }

    public boolean isHalfGlass() {
        return halfGlass;
    }

    public int getNum() {
        return num;
    }

    public int getBreweryId() {
        return breweryId;
    }

    public long getUntappdId() { return untappdId; }

    /**
     * Unlike most setters, this one raises no flag, and there is no isStandIdChanged.
     */
    public void setStandId(String standId) {
        this.standId = standId;
    }

    public String getStandId() {
        return standId;
    }

    /**
     * Multi-line dump for logging. Description, notes, number, tokens and half glass are left
     * out. Unset strings print as "null" and unset numbers as 0.
     */
    public String toString() {
        // Every field line ends with "\n", so the closing asterisk line follows on a line of its
        // own.
        String s = "";
        s = s + "id=" + this.getId() + "\n";
        s = s + "name=" + this.getName() + "\n";
        s = s + "brewery id=" + this.getBreweryId() + "\n";
        s = s + "style=" + this.getStyle() + "\n";
        s = s + "abv=" + this.getAbv() + "\n";
        s = s + "complexity=" + this.getComplexity() + "\n";
        s = s + "characterId=" + this.getCharacterId() + "\n";
        s = s + "scratched=" + this.isScratched() + "\n";
        s = s + "soldOut=" + this.isSoldOut() + "\n";
        s = s + "deleted=" + this.isDeleted() + "\n";
        s = s + "untappdId=" + this.getUntappdId() + "\n";
        return "***** Beer Entity Details *****\n" + s + "*******************************";
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getComplexity() {
        return complexity;
    }

    public String getStyle() {
        return style;
    }

    public int getCharacterId() {
        return characterId;
    }
}
