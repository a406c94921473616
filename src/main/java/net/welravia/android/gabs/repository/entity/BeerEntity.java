package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Beer row. The *Set flags tell an explicitly assigned field from its default of 0, false or null:
 * a user rating of 0 still sets userRatingSet.
 */
final public class BeerEntity implements BaseColumns {
    /**
     * Selects just the id, the user's rating and the user's notes, not the full beer row.
     */
    public static String [] PROJECTION = { _ID, "user_rating", "user_notes" };

    private long id;
    private String name;
    private String description;
    private String style;
    private int character;
    private int complexity;
    private int breweryId;
    private float abv;
    private String userNotes;
    private int sortOrder;
    private int ratingCount;
    private int userRating;
    private long untappdId;
    private boolean scratched;
    private boolean soldOut;
    private boolean deleted;
    private boolean favourite;

    private boolean userRatingSet;
    private boolean nameSet;
    private boolean abvSet;
    private boolean descriptionSet;
    private boolean styleSet;
    private boolean breweryIdSet;
    private boolean characterSet;
    private boolean complexitySet;
    private boolean userNotesSet;
    private boolean sortOrderSet;
    private boolean ratingCountSet;
    private boolean untappdIdSet;
    private boolean scratchedSet;
    private boolean soldOutSet;
    private boolean deletedSet;
    private boolean favouriteSet;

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

    public int getRatingCount() {
        return ratingCount;
    }

    public void setAbv(float abv) {
        this.abv = abv;
        abvSet = true;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        sortOrderSet = true;
    }

    public void setUntappdId(long untappdId) {
        this.untappdId = untappdId;
        untappdIdSet = true;
    }

    public void setUserNotes(String notes) {
        this.userNotes = notes;
        userNotesSet = true;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        favouriteSet = true;
    }

    /**
     * Becomes true once setUserRating has been called, even when the value passed was 0.
     */
    public boolean isUserRatingSet() {
        return userRatingSet;
    }

    /**
     * The parameter is named count but is stored as the user rating.
     */
    public void setUserRating(int count) {
        this.userRating = count;
        userRatingSet = true;
    }

    public void setName(String name) {
        this.name = name;
        nameSet = true;
    }

    public boolean isNameSet() { return nameSet; }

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

    public boolean isDescriptionSet() { return descriptionSet; }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
        soldOutSet = true;
    }

    /**
     * Takes an int and widens it to the long id. There is no flag for id.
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

    public boolean isComplexitySet() { return complexitySet; }

    public void setComplexity(int complexity) {
        this.complexity = complexity;
        complexitySet = true;
    }

    public boolean isStyleSet() { return styleSet; }

    public void setCharacter(int character) {
        this.character = character;
        characterSet = true;
    }

    public boolean isCharacterSet() { return characterSet; }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
        ratingCountSet = true;
    }

    public boolean isAbvSet() { return abvSet; }

    public boolean isScratchedSet() { return scratchedSet; }

    public boolean isSoldOutSet() { return soldOutSet; }

    public boolean isBreweryIdSet() { return breweryIdSet; }

    public boolean isUntappdIdSet() { return untappdIdSet; }

    public boolean isFavouriteSet() { return favouriteSet; }

    public boolean isSortOrderSet() { return sortOrderSet; }

    public boolean isRatingCountSet() { return ratingCountSet; }

    public String getUserNotes() {
        return userNotes;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public int getUserRating() {
        return userRating;
    }

    public int getBreweryId() {
        return breweryId;
    }

    public long getUntappdId() { return untappdId; }

    /**
     * Multi-line dump for logging. Description, notes, rating, sort order and favourite are left
     * out. Unset strings print as "null" and unset numbers as 0.
     */
    public String toString() {
        String s = "";
        s = s + "id=" + this.getId() + "\n";
        s = s + "name=" + this.getName() + "\n";
        s = s + "brewery id=" + this.getBreweryId() + "\n";
        s = s + "style=" + this.getStyle() + "\n";
        s = s + "abv=" + this.getAbv() + "\n";
        s = s + "complexity=" + this.getComplexity() + "\n";
        s = s + "character=" + this.getCharacter() + "\n";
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

    public int getCharacter() {
        return character;
    }
}
