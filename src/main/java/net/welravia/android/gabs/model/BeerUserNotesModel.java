/*
 * Holds a user's rating and notes for one beer, keyed by id and a second long id, and carries them
 * through a Parcel. writeToParcel writes a long, a float, a string and a long, and the Parcel
 * constructor reads them back in that order; CREATOR ties the two together for Android's
 * unparceling.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BeerUserNotesModel implements Parcelable {
    private long id;
    private float rating;
    private String notes;
    private long untappdId;

    // For Parcelable
    public static final Parcelable.Creator<BeerUserNotesModel> CREATOR = new Parcelable.Creator<BeerUserNotesModel>() {
        @Override
        public BeerUserNotesModel createFromParcel(Parcel source) {
            return new BeerUserNotesModel(source);
        }

        @Override
        public BeerUserNotesModel[] newArray(int size) {
            return new BeerUserNotesModel[size];
        }
    };

    public BeerUserNotesModel() {};

    /**
     * Reads id, rating, notes and untappdId in the order writeToParcel writes them.
     */
    public BeerUserNotesModel(Parcel in) {
        id = in.readLong();
        rating = in.readFloat();
        notes = in.readString();
        untappdId = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public float getRating() {
        return rating;
    }

    public String getNotes() {
        return notes;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Builds the field lines first and then prepends the header; a null notes prints as null.
     */
    public String toString() {
        String output = "";
        output += "id=" + id + "\n";
        output += "rating=" + rating + "\n";
        output += "notes=" + notes + "\n";
        output += "untappdId=" + untappdId + "\n";;
        output = "***** Beer Detail User Notes Details *****\n" + output;
        output += "*******************************";
        return output;
    }

    /**
     * Changing this order means changing the constructor too, because Parcel stores no field names
     * and a mismatch puts values into the wrong fields.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeFloat(rating);
        out.writeString(notes);
        out.writeLong(untappdId);
    }

}
