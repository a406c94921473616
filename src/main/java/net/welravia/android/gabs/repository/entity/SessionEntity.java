/*
 * Holds one session: its title, description, venue, track, sequence number, start time and
 * favourite flag, plus the stand it belongs to. Setters raise *Set flags, and the isXChanged and
 * isSessionNumSet methods expose them. The two projections list the columns for a full row and for
 * a brief row.
 */
package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Session row. FULL selects flag_deleted, which has no field here.
 */
final public class SessionEntity implements BaseColumns {
    /**
     * Ten columns, in the order a query reads them.
     */
    public static final String [] PROJECTION_FULL = {
            _ID, "stand_id", "session_num", "start_date_time", "title", "description", "venue", "track", "flag_favourite", "flag_deleted" };
    /**
     * BRIEF leaves out session_num, description, venue and both flag columns.
     */
    public static final String [] PROJECTION_BRIEF = { _ID, "stand_id", "start_date_time", "title", "track" };

    /**
     * A String id, whose setter raises no flag.
     */
    private String id;
    /**
     * "0" when the event is not held at a stand.
     */
    private String standId = "0";
    private int sessionNum;
    /**
     * Epoch seconds, as the API sends them.
     */
    private long startDateTime;
    private String title;
    private String description;
    private String venue;
    /**
     * Defaults to 0; trackSet distinguishes an explicitly set track 0.
     */
    private int track;
    private boolean favourite;

    private boolean titleSet;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * An explicit "0" still raises standIdSet, even though it equals the default.
     */
    public void setStandId(String id) {
        this.standId = id;
        standIdSet = true;
    }

    public void setTitle(String title) {
        this.title = title;
        titleSet = true;
    }

    public boolean isTitleChanged() {
        return titleSet;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        favouriteSet = true;
    }

    public boolean isDescriptionChanged() {
        return descriptionSet;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionSet = true;
    }

    public boolean isVenueChanged() {
        return venueSet;
    }

    public void setVenue(String venue) {
        this.venue = venue;
        venueSet = true;
    }

    public boolean isTrackChanged() {
        return trackSet;
    }

    public void setTrack(int track) {
        this.track = track;
        trackSet = true;
    }

    /**
     * Same meaning as the isXChanged methods, under a different name.
     */
    public boolean isSessionNumSet() {
        return sessionNumSet;
    }

    public void setStartDateTime(long dateTime) {
        this.startDateTime = dateTime;
        startDateTimeSet = true;
    }

    public boolean isStartDateTimeChanged() {
        return startDateTimeSet;
    }

    public boolean isStandIdChanged() {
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

    public int getTrack() {
        return track;
    }

    public int getSessionNum() {
        return sessionNum;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public String getStandId() {
        return standId;
    }
}
