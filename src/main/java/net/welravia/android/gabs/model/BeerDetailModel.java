/*
 * Extends the beer list entry with detail text, user notes, brewery details and a second long id,
 * and carries it between Android components as a Parcel. writeToParcel lets the base class write
 * its fields first and then appends six of its own. The Parcel constructor calls the base
 * constructor first and then reads those six in the same order, so the two methods must change
 * together. The CREATOR field hides the base class's, so Android rebuilds this subclass rather
 * than a plain list entry when unparceling.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BeerDetailModel extends BeerListModel {
    private long detailId;
    private long untappdId;
    private String description;
    private String userNotes;
    private String flavourProfileDescription;
    private String breweryDescription;
    private String breweryWebsite;

    // For Parcelable
    public static final Parcelable.Creator<BeerDetailModel> CREATOR = new Parcelable.Creator<BeerDetailModel>() {
        @Override
        public BeerDetailModel createFromParcel(Parcel source) {
            return new BeerDetailModel(source);
        }

        @Override
        public BeerDetailModel[] newArray(int size) {
            return new BeerDetailModel[size];
        }
    };

    public BeerDetailModel() {};

    /**
     * Reads the base fields, then the six that writeToParcel appends, in its order.
     */
    public BeerDetailModel(Parcel in) {
        super(in);
        untappdId = in.readLong();
        description = in.readString();
        userNotes = in.readString();
        flavourProfileDescription = in.readString();
        breweryDescription = in.readString();
        breweryWebsite = in.readString();
    }

    public String getBreweryWebsite() {
        return breweryWebsite;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public void setBreweryWebsite(String breweryWebsite) {
        this.breweryWebsite = breweryWebsite;
    }

    public String getBreweryDescription() {
        return breweryDescription;
    }

    public void setUntappdId(long untappdId) {
        this.untappdId = untappdId;
    }

    public void setBreweryDescription(String breweryDescription) {
        this.breweryDescription = breweryDescription;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setUserNotes(String userNotes) {
        this.userNotes = userNotes;
    }

    public long getUntappdId() {
        return untappdId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setFlavourProfileDescription(String flavourProfileDescription) {
        this.flavourProfileDescription = flavourProfileDescription;
    }

    /**
     * Appends a detail block after the base block's closing line of asterisks, giving two framed
     * sections; a null string field prints as null.
     */
    public String toString() {
        String output = super.toString();
        output += "***** Beer Detail Model Details *****\n";
        output += "untappdId=" + untappdId + "\n";
        output += "description=" + description + "\n";
        output += "flavourProfileDescription=" + flavourProfileDescription + "\n";
        output += "userNotes=" + userNotes + "\n";
        output += "breweryDescription=" + breweryDescription + "\n";
        output += "breweryWebsite=" + breweryWebsite + "\n";
        output += "*******************************";
        return output;
    }

    /**
     * The super call must stay first, because the Parcel constructor consumes the base fields
     * before reading untappdId; any reorder shifts every later read onto the wrong value.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(untappdId);
        out.writeString(description);
        out.writeString(userNotes);
        out.writeString(flavourProfileDescription);
        out.writeString(breweryDescription);
        out.writeString(breweryWebsite);
    }

}
