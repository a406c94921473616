package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Session row. Both projections select _ID and FULL selects flag_deleted, but neither has a field
 * here.
 */
final public class SessionEntity implements BaseColumns {
    public static final String [] PROJECTION_FULL = {
            _ID, "stand_id", "session_num", "start_date_time", "title", "description", "venue", "track", "flag_favourite", "flag_deleted" };
    /**
     * BRIEF drops session_num, description, venue and both flag columns from FULL.
     */
    public static final String [] PROJECTION_BRIEF = { _ID, "stand_id", "start_date_time", "title", "track" };

    private long standId;
    private int sessionNum;
    /**
     * Kept as the string read from the row; no date parsing happens here.
     */
    private String startDateTime;
    private String title;
    private String description;
    private String venue;
    private String track;
    private boolean favourite;

    private boolean standIdSet;
    private boolean sessionNumSet;
    private boolean startDateTimeSet;
    private boolean descriptionSet;
    private boolean venueSet;
    private boolean trackSet;
    private boolean favouriteSet;

    public void setSessionNum(int num) {
        this.sessionNum = num;
        sessionNumSet = true;
    }

    public void setStandId(long id) {
        this.standId = id;
        standIdSet = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        favouriteSet = true;
    }

    public boolean isDescriptionSet() {
        return descriptionSet;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionSet = true;
    }

    public boolean isVenueSet() {
        return venueSet;
    }

    public void setVenue(String venue) {
        this.venue = venue;
        venueSet = true;
    }

    public boolean isTrackSet() {
        return trackSet;
    }

    public void setTrack(String track) {
        this.track = track;
        trackSet = true;
    }

    public boolean isSessionNumSet() {
        return sessionNumSet;
    }

    public void setStartDateTime(String dateTime) {
        this.startDateTime = dateTime;
        startDateTimeSet = true;
    }

    public boolean isStartDateTimeSet() {
        return startDateTimeSet;
    }

    public boolean isStandIdSet() {
        return standIdSet;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVenue() {
        return venue;
    }

    public String getTrack() {
        return track;
    }

    public int getSessionNum() {
        return sessionNum;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public long getStandId() {
        return standId;
    }
}
