/*
 * Records whether one event, identified by a string id, is marked favourite, together with its
 * start time as a long, and carries this through a Parcel. writeToParcel writes the id,
 * startDateTime and the flag as 1 or 0, and the Parcel constructor reads them back in that order.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventFavouriteModel implements Parcelable {
    private String id;
    private long startDateTime;
    private boolean favourite;

    // For Parcelable
    public static final Parcelable.Creator<EventFavouriteModel> CREATOR = new Parcelable.Creator<EventFavouriteModel>() {
        @Override
        public EventFavouriteModel createFromParcel(Parcel source) {
            return new EventFavouriteModel(source);
        }

        @Override
        public EventFavouriteModel[] newArray(int size) {
            return new EventFavouriteModel[size];
        }
    };

    public EventFavouriteModel() {};

    public EventFavouriteModel(Parcel in) {
        id = in.readString();
        startDateTime = in.readLong();
        // Reads the flag written as 1 or 0; any value other than 1 comes back false.
        favourite = in.readInt() == 1 ? true : false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean getFavourite() {
        return favourite;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        String output = "";
        output += "id=" + id + "\n";
        output += "startDateTime=" + startDateTime + "\n";
        output += "favourite=" + favourite + "\n";
        output = "***** Event Favourite Details *****\n" + output;
        output += "*******************************";
        return output;
    }

    /**
     * The order here is string, long, int; the constructor reads the same three values in the same
     * order, so both methods must change together.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeLong(startDateTime);
        out.writeInt((favourite) ? 1 : 0);
    }
}
