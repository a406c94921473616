/*
 * Holds one food item: its name, vendor, venue, dietary note, description, token count and a list
 * of food term ids. Each setter records in a *Set flag that its field was assigned. Unlike the
 * other entities here it declares no projection, and nothing in the class reads the flags.
 */
package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Food row. The id is a long, while the ids in foodTerms are Integer values.
 */
final public class FoodEntity implements BaseColumns {
    private long id;
    private String name;
    private String vendorName;
    private String venue;
    private String dietary;
    private String description;
    /**
     * Defaults to 0; numTokensSet is what distinguishes an explicit 0.
     */
    private int numTokens;
    /**
     * Starts as an empty list, so getFoodTerms returns null only after setFoodTerms(null).
     */
    private List<Integer> foodTerms = new ArrayList<Integer>();

    private boolean idSet;
    private boolean nameSet;
    private boolean vendorNameSet;
    private boolean venueSet;
    private boolean dietarySet;
    private boolean foodTermsSet;
    private boolean descriptionSet;
    private boolean numTokensSet;

    public String getDescription() {
        return description;
    }

    public void setNumTokens(int numTokens) {
        this.numTokens = numTokens;
        numTokensSet = true;
    }

    /**
     * Raises idSet, so an assigned id of 0 is still recorded as set.
     */
    public void setId(long id) {
        this.id = id;
        idSet = true;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionSet = true;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getFoodTerms.
     */
    public void setFoodTerms(List<Integer> foodTerms) {
        this.foodTerms = foodTerms;
        foodTermsSet = true;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
        venueSet = true;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
        nameSet = true;
    }

    public String getName() {
        return name;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
        vendorNameSet = true;
    }

    public int getNumTokens() {
        return numTokens;
    }

    public void setDietary(String dietary) {
        this.dietary = dietary;
        dietarySet = true;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getDietary() {
        return dietary;
    }

    /**
     * Empty if setFoodTerms was never called.
     */
    public List<Integer> getFoodTerms() { return foodTerms; }
}
