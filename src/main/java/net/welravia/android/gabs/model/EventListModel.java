/*
 * Holds one event entry (name, place, track, stand, times, flags, token count, session number) and
 * carries it through a Parcel. writeToParcel and the Parcel constructor walk the same fixed
 * sequence, and EventDetailModel appends its description after it, so this sequence is also the
 * prefix that the subclass reads. Booleans travel as the ints 1 or 0. toString produces the framed
 * base block that the subclass extends.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventListModel implements Parcelable {
    private String id;
    private String name;
    private String location;
    private int track;
    private String stand;
    private long startDateTime;
    private long endTime;
    private long modifiedTime;
    private boolean deleted;
    private boolean favourite;
    private int numTokens;
    private int sessionNum;
    private boolean selected;

    public void setNumTokens(int numTokens) {
        this.numTokens = numTokens;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // For Parcelable
    public static final Parcelable.Creator<EventListModel> CREATOR = new Parcelable.Creator<EventListModel>() {
        @Override
        public EventListModel createFromParcel(Parcel source) {
            return new EventListModel(source);
        }

        @Override
        public EventListModel[] newArray(int size) {
            return new EventListModel[size];
        }
    };

    public EventListModel() {};

    /**
     * Follows the write order rather than the declaration order: track, then stand, then location.
     * What matters is that it matches writeToParcel step for step.
     */
    public EventListModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        track = in.readInt();
        stand = in.readString();
        location = in.readString();
        startDateTime = in.readLong();
        modifiedTime = in.readLong();
        // Only 1 reads as true for deleted and favourite; 0 and any other int read as false.
        deleted = in.readInt() == 1 ? true : false;
        favourite = in.readInt() == 1 ? true : false;
        numTokens = in.readInt();
        sessionNum = in.readInt();
    }

    public void setSessionNum(int sessionNum) {
        this.sessionNum = sessionNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean getSelected() {
        return selected;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getLocation() {
        return location;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getStand() {
        return stand;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public boolean getFavourite() {
        return favourite;
    }

    public int getSessionNum() {
        return sessionNum;
    }

    /**
     * Builds the lines first and then prepends the header, so the header tops the block;
     * EventDetailModel then appends its own framed block after the closing asterisks.
     */
    public String toString() {
        String output = "";
        output += "id=" + id + "\n";
        output += "name=" + name + "\n";
        output += "location=" + location + "\n";
        output += "track=" + track + "\n";
        output += "stand=" + stand + "\n";
        output += "startDateTime=" + startDateTime + "\n";
        output += "endTime=" + endTime + "\n";
        output += "deleted=" + deleted + "\n";
        output += "favourite=" + favourite + "\n";
        output += "numTokens=" + numTokens + "\n";
        output += "sessionNum=" + sessionNum + "\n";
        output = "***** Event Details *****\n" + output;
        output += "*******************************";
        return output;
    }

    /**
     * Writes eleven values: strings for the text fields, longs for the two times, and ints for
     * track, the two flags, numTokens and sessionNum. For example, favourite true goes out as the
     * int 1.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeInt(track);
        out.writeString(stand);
        out.writeString(location);
        out.writeLong(startDateTime);
        out.writeLong(modifiedTime);
        out.writeInt((deleted) ? 1 : 0);
        out.writeInt((favourite) ? 1 : 0);
        out.writeInt(numTokens);
        out.writeInt(sessionNum);
    }

}
