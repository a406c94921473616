package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * One search hit, holding stand fields plus a beer name. The SEARCH projection's column names must
 * match the query's columns exactly.
 */
final public class SearchResultEntity implements BaseColumns {
    public static final String [] PROJECTION_FULL = { _ID, "name", "num", "venue", "origin" };
    public static final String [] PROJECTION_SEARCH = {
            _ID, "STAND_NAME", "STAND_ORIGIN", "STAND_DESCRIPTION", "origin", "STAND_NUM", "BEER_NAME", "BEER_STYLE", "BEER_STAND_ID" };

    /**
     * Each field has a matching *Set flag, so 0 or null can be told apart from a column that was
     * never assigned.
     */
    private String standName;
    private int standNum;
    private String standVenue;
    private String standOrigin;
    private String standDescription;
    private String beerName;

    private boolean standNameSet;
    private boolean standNumSet;
    private boolean standVenueSet;
    private boolean standOriginSet;
    private boolean standDescriptionSet;
    private boolean beerNameSet;

    public SearchResultEntity() { }

    public void setStandNum(int num) {
        this.standNum = num;
        standNumSet = true;
    }

    public void setBeerName(String name) {
        this.beerName = name;
        beerNameSet = true;
    }

    public boolean isStandNumSet() {
        return standNumSet;
    }

    public void setStandName(String name) {
        this.standName = name;
        standNameSet = true;
    }

    public boolean isStandVenueSet() {
        return standVenueSet;
    }

    public void setStandVenue(String venue) {
        this.standVenue = venue;
        standVenueSet = true;
    }

    public boolean isStandOriginSet() {
        return standOriginSet;
    }

    public void setStandOrigin(String origin) {
        this.standOrigin = origin;
        standOriginSet = true;
    }

    public boolean isStandDescriptionSet() {
        return standDescriptionSet;
    }

    public boolean isBeerNameSet() {
        return beerNameSet;
    }

    public String getBeerName() {
        return beerName;
    }

    public String getStandDescription() {
        return standDescription;
    }

    public String getStandName() {
        return standName;
    }

    public int getStandNum() {
        return standNum;
    }

    public String getStandVenue() {
        return standVenue;
    }

    public String getStandOrigin() {
        return standOrigin;
    }
}
