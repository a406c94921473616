package net.welravia.android.gabs.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class FoodVendorDetailModel extends FoodVendorListModel {
    private String description;
    private String website;
    /**
     * Starts as an empty list so toString and writeToParcel work before setFoodList is called.
     * Passing null to setFoodList makes toString throw NullPointerException.
     */
    private ArrayList<FoodListModel> foodList = new ArrayList<FoodListModel>();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<FoodListModel> getFoodList() {
        return foodList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setFoodList(ArrayList<FoodListModel> foodList) {
        this.foodList = foodList;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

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
     * Base fields first, then description, website and the typed food list.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(description);
        out.writeString(website);
        out.writeTypedList(foodList);
    }

}
