/*
 * Extends a food list entry with its own token count, description, characters and beer style, and
 * carries both layers through a Parcel: base fields first, then these four. Because numTokens and
 * description are redeclared here and their accessors overridden, a caller holding a FoodListModel
 * reference to this object reads and writes the subclass copies. The base copies change only
 * through the Parcel constructor.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodDetailModel extends FoodListModel {
    private int numTokens; // kept separately from FoodListModel's numTokens
    private String description; // kept separately from FoodListModel's description
    private String characters;
    private String beerStyle;

    // For Parcelable
    public static final Parcelable.Creator<FoodDetailModel> CREATOR = new Parcelable.Creator<FoodDetailModel>() {
        @Override
        public FoodDetailModel createFromParcel(Parcel source) {
            return new FoodDetailModel(source);
        }

        @Override
        public FoodDetailModel[] newArray(int size) {
            return new FoodDetailModel[size];
        }
    };

    public FoodDetailModel() {};

    /**
     * Reads the base fields, then this class's four in the order writeToParcel writes them.
     */
    public FoodDetailModel(Parcel in) {
        super(in);
        numTokens = in.readInt();
        description = in.readString();
        characters = in.readString();
        beerStyle = in.readString();
    }

    /**
     * Returns this class's field. For example, after setNumTokens(3) on a new object this gives 3,
     * while the base block of toString and the base part of the parcel still show 0.
     */
    @Override
    public int getNumTokens() {
        return numTokens;
    }

    @Override
    public void setNumTokens(int numTokens) {
        this.numTokens = numTokens;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String toString() {
        String output = super.toString();
        output += "***** Food Detail Model Details *****\n";
        output += "numTokens=" + numTokens + "\n";
        output += "description=" + description + "\n";
        output += "characters=" + characters + "\n";
        output += "beer style=" + beerStyle + "\n";
        output += "*******************************";
        return output;
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(numTokens);
        out.writeString(description);
        out.writeString(characters);
        out.writeString(beerStyle);
    }

}
