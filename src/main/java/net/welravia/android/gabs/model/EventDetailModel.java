/*
 * Adds a description to an event list entry and parcels it after the base fields. writeToParcel
 * lets the base write first and then appends the description, and the Parcel constructor reads in
 * that same order. Its own CREATOR makes Android rebuild this subclass when unparceling.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventDetailModel extends EventListModel {
    private String description;

    // For Parcelable
    public static final Parcelable.Creator<EventDetailModel> CREATOR = new Parcelable.Creator<EventDetailModel>() {
        @Override
        public EventDetailModel createFromParcel(Parcel source) {
            return new EventDetailModel(source);
        }

        @Override
        public EventDetailModel[] newArray(int size) {
            return new EventDetailModel[size];
        }
    };

    public EventDetailModel() {};

    /**
     * Reads the base fields, then the description.
     */
    public EventDetailModel(Parcel in) {
        super(in);
        description = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The description block follows the base block's closing line of asterisks.
     */
    public String toString() {
        String output = super.toString();
        output += "***** Event Details *****\n";
        output += "description=" + description + "\n";
        output += "*******************************";
        return output;
    }

    /**
     * The description must stay the last value written, because the constructor reads it only
     * after all the base fields.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(description);
    }
}
