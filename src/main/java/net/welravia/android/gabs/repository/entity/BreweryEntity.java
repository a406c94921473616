/*
 * Holds one brewery's id, name, description, region and website, each with a flag that its setter
 * raises. The projections name the columns a query reads, from the full set down to the minimum.
 * The isXChanged methods let a writer tell assigned fields from defaults.
 */
package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Brewery row with three projections of decreasing width. "num" is selected by all three, but there
 * is no field for it here.
 */
final public class BreweryEntity implements BaseColumns {
    /**
     * FULL adds website to BRIEF, and BRIEF adds brewery_state and brewery_country to MIN.
     */
    public static final String [] PROJECTION_FULL = { _ID, "num", "name", "brewery_state", "brewery_country", "website" };
    public static final String [] PROJECTION_BRIEF = { _ID, "num", "name", "brewery_state", "brewery_country" };
    public static final String [] PROJECTION_MIN = { _ID, "num", "name" };

    private long id;
    private String name;
    private String description;
    /**
     * No projection column is named region, and only its setter fills it.
     */
    private String region;
    private String website;

    private boolean idSet;
    private boolean nameSet;
    private boolean descriptionSet;
    private boolean regionSet;
    private boolean websiteSet;

    public BreweryEntity() {
    }

    public long getId() {
        return id;
    }

    /**
     * The id takes a flag here, unlike in BeerEntity.setId.
     */
    public void setId(long id) {
        this.id = id;
        idSet = true;
    }

    public void setName(String name) {
        this.name = name;
        nameSet = true;
    }

    public boolean isNameChanged() {
        return nameSet;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionSet = true;
    }

    public boolean isDescriptionChanged() {
        return descriptionSet;
    }

    public void setRegion(String region) {
        this.region = region;
        regionSet = true;
    }

    public boolean isRegionChanged() {
        return regionSet;
    }

    public void setWebsite(String website) {
        this.website = website;
        websiteSet = true;
    }

    public boolean isWebsiteChanged() {
        return websiteSet;
    }

    public String getName() {
        return name;
    }

    public String getDescription() { return description; }

    public String getRegion() { return region; }

    public String getWebsite() { return website; }
}
