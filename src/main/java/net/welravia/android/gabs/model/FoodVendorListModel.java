/*
 * Holds one food vendor entry with an id, name, tagline, image URL and deleted flag, and carries
 * it through a Parcel. writeToParcel writes those five values in declaration order, and the Parcel
 * constructor reads them back in that order. FoodVendorDetailModel appends its own fields after
 * them, so this order is also the prefix that the subclass reads.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodVendorListModel implements Parcelable {
    private long id;
    private String name;
    private String tagline;
    private String imageUrl;
    private boolean deleted;

    // For Parcelable
    public static final Parcelable.Creator<FoodVendorListModel> CREATOR = new Parcelable.Creator<FoodVendorListModel>() {
        @Override
        public FoodVendorListModel createFromParcel(Parcel source) {
            return new FoodVendorListModel(source);
        }

        @Override
        public FoodVendorListModel[] newArray(int size) {
            return new FoodVendorListModel[size];
        }
    };

    public FoodVendorListModel() {};

    public FoodVendorListModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        tagline = in.readString();
        imageUrl = in.readString();
        // Only the int 1 reads as true; the write side sends 1 or 0.
        deleted = in.readInt() == 1 ? true : false;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public int describeContents() {
        return 0;
    }

    public String getTagline() {
        return tagline;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Builds the lines first and then prepends the header; the detail subclass adds its block
     * after the closing asterisks.
     */
    public String toString() {
        String output = "";
        output += "id=" + id + "\n";
        output += "name=" + name + "\n";
        output += "tagline=" + tagline + "\n";
        output += "imageUrl=" + imageUrl + "\n";
        output += "deleted=" + deleted + "\n";
        output = "***** Food Vendor List Details *****\n" + output;
        output += "*******************************";
        return output;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(tagline);
        out.writeString(imageUrl);
        out.writeInt((deleted) ? 1 : 0);
    }

}
