/*
 * Holds one stand's name, number, venue, origin and description. For rows from a stand search it
 * also holds the name of the matching beer. Setters raise *Set flags, which the isXChanged methods
 * and isBeerNameSet expose. PROJECTION_FULL reads a plain stand row, and PROJECTION_SEARCH reads
 * the joined search result.
 */
package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Stand row, with the beer name of a search hit. The SEARCH projection's column names must
 * match the query's columns exactly.
 */
final public class StandEntity implements BaseColumns {
    public static final String [] PROJECTION_FULL = { _ID, "name", "num", "venue", "origin" };
    /**
     * Mixes upper-case alias names with the lower-case "origin" column, and also carries beer
     * style and beer stand id, which have no fields here.
     */
    public static final String [] PROJECTION_SEARCH = {
            _ID, "STAND_NAME", "STAND_ORIGIN", "STAND_DESCRIPTION", "origin", "STAND_NUM", "BEER_NAME", "BEER_STYLE", "BEER_STAND_ID" };

    /**
     * A String id, set without a flag.
     */
    private String id;
    private String name;
    /**
     * Defaults to 0; numSet distinguishes a stand explicitly numbered 0.
     */
    private int num;
    private String venue;
    private String origin;
    private String description;
    /**
     * Filled only through setBeerName; isBeerNameSet tells whether it holds a search hit or is
     * still null by default.
     */
    private String beerName;

    private boolean nameSet;
    private boolean numSet;
    private boolean venueSet;
    private boolean originSet;
    private boolean descriptionSet;
    private boolean beerNameSet;

    public StandEntity() { }

    public void setNum(int num) {
        this.num = num;
        numSet = true;
    }

    public void setBeerName(String name) {
        this.beerName = name;
        beerNameSet = true;
    }

    public boolean isNumChanged() {
        return numSet;
    }

    public void setName(String name) {
        this.name = name;
        nameSet = true;
    }

    public boolean isNameChanged() {
        return nameSet;
    }

    public boolean isVenueChanged() {
        return venueSet;
    }

    public void setVenue(String venue) {
        this.venue = venue;
        venueSet = true;
    }

    public boolean isOriginChanged() {
        return originSet;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
        originSet = true;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionSet = true;
    }

    public boolean isDescriptionChanged() {
        return descriptionSet;
    }

    public boolean isBeerNameSet() {
        return beerNameSet;
    }

    public String getBeerName() {
        return beerName;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getVenue() {
        return venue;
    }

    public String getOrigin() {
        return origin;
    }
}
