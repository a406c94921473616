/*
 * Holds one food entry with its name, flavour profile, deleted flag, token count, description,
 * vendor and sort, tag, dietary and venue data. writeToParcel and the Parcel constructor share a
 * fixed sequence of seven values, and FoodDetailModel appends its four fields after that sequence.
 * Booleans travel as the ints 1 or 0.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodListModel implements Parcelable {
    private long id;
    private String name;
    private String flavourProfile;
    private boolean deleted;
    private int numTokens;
    private String description;
    private String foodVendor;
    private int sortIndex;
    private String tag;
    private String dietary;
    private int vendorId;
    private String venue;

    // For Parcelable
    public static final Parcelable.Creator<FoodListModel> CREATOR = new Parcelable.Creator<FoodListModel>() {
        @Override
        public FoodListModel createFromParcel(Parcel source) {
            return new FoodListModel(source);
        }

        @Override
        public FoodListModel[] newArray(int size) {
            return new FoodListModel[size];
        }
    };

    public FoodListModel() {};

    public FoodListModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        flavourProfile = in.readString();
        // Only 1 reads as true; the write side sends 1 or 0.
        deleted = in.readInt() == 1 ? true : false;
        numTokens = in.readInt();
        description = in.readString();
        foodVendor = in.readString();
    }

    /**
     * FoodDetailModel overrides this, so on a detail object it returns the subclass's count rather
     * than the value read into this class's field.
     */
    public int getNumTokens() {
        return numTokens;
    }

    public void setNumTokens(int numTokens) {
        this.numTokens = numTokens;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDietary() {
        return dietary;
    }

    public void setDietary(String dietary) {
        this.dietary = dietary;
    }

    public String getFoodVendor() {
        return foodVendor;
    }

    public void setFoodVendor(String foodVendor) {
        this.foodVendor = foodVendor;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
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

    public void setFlavourProfile(String flavourProfile) {
        this.flavourProfile = flavourProfile;
    }

    /**
     * Reads the fields directly, so on a FoodDetailModel the base block shows this class's
     * numTokens and description rather than the values the overridden getters return.
     */
    public String toString() {
        String output = "";
        output += "id=" + id + "\n";
        output += "name=" + name + "\n";
        output += "flavour profile=" + flavourProfile + "\n";
        output += "num tokens=" + numTokens + "\n";
        output += "description=" + description + "\n";
        output += "food vendor=" + foodVendor + "\n";
        output += "dietary=" + dietary + "\n";
        output += "deleted=" + deleted + "\n";
        output = "***** Food Details *****\n" + output;
        output += "*******************************";
        return output;
    }

    /**
     * The subclass writes after these seven values, so their order must match the constructor and
     * stay a fixed prefix.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(flavourProfile);
        out.writeInt((deleted) ? 1 : 0);
        out.writeInt(numTokens);
        out.writeString(description);
        out.writeString(foodVendor);
    }

}
