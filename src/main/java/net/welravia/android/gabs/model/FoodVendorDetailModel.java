/*
 * Adds a description, a website and a list of dishes to a food vendor entry, and carries them
 * through a Parcel after the base fields. The dish list is written with Parcel.writeList and read
 * back with readList, which appends into the list field. That field must therefore exist before
 * the read, and it does because it is initialised at its declaration.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FoodVendorDetailModel extends FoodVendorListModel {
    private String description;
    private String website;
    /**
     * Starts empty, so getFoodList returns null only if setFoodList was given null; readList in
     * the Parcel constructor adds to this list.
     */
    private ArrayList<FoodListModel> foodList = new ArrayList<FoodListModel>();

    // For Parcelable
    public static final Parcelable.Creator<FoodVendorDetailModel> CREATOR = new Parcelable.Creator<FoodVendorDetailModel>() {
        @Override
        public FoodVendorDetailModel createFromParcel(Parcel source) {
            return new FoodVendorDetailModel(source);
        }

        @Override
        public FoodVendorDetailModel[] newArray(int size) {
            return new FoodVendorDetailModel[size];
        }
    };

    public FoodVendorDetailModel() {};

    /**
     * Reads the base fields, then description, website and the food list.
     */
    public FoodVendorDetailModel(Parcel in) {
        super(in);
        description = in.readString();
        website = in.readString();
        in.readList(foodList, FoodListModel.class.getClassLoader());
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up here and in the next
     * parcel write.
     */
    public List<FoodListModel> getFoodList() {
        return foodList;
    }

    public void setFoodList(ArrayList<FoodListModel> foodList) {
        this.foodList = foodList;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Prints only the list size, for example "foodList size=0" for a vendor without dishes.
     */
    public String toString() {
        String output = super.toString();
        output += "***** Food Vendor Details *****\n";
        output += "description=" + description + "\n";
        output += "website=" + website + "\n";
        output += "foodList size=" + foodList.size() + "\n";
        output += "*******************************";

        return output;
    }

    /**
     * Base fields first, then description, website and the food list, each dish with its class so
     * that a vendor's FoodDetailModel dishes come back as such.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(description);
        out.writeString(website);
        out.writeList(foodList);
    }

}
