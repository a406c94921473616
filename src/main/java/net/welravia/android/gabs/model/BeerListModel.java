/*
 * Holds one beer entry of a list (name, brewery, style, strength, flags, rating, section) and
 * turns it into a Parcel and back. writeToParcel and the Parcel constructor walk the same fixed
 * sequence of fields, and BeerDetailModel appends its own fields after this sequence. Fields here
 * can therefore only be added or reordered in both methods at once, and the subclass's reads then
 * follow. Booleans travel as the ints 1 or 0, and toString gives a framed multi-line dump that the
 * subclass uses as its first block.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BeerListModel implements Parcelable {
    // For Parcelable
    public static final Parcelable.Creator<BeerListModel> CREATOR = new Parcelable.Creator<BeerListModel>() {
        @Override
        public BeerListModel createFromParcel(Parcel source) {
            return new BeerListModel(source);
        }

        @Override
        public BeerListModel[] newArray(int size) {
            return new BeerListModel[size];
        }
    };

    /* Beer list fields */
    private long id;
    private String name;
    private int num;

    /* Brewery fields */
    private String breweryName;
    private String breweryOrigin;

    /* Style fields */
    private String style;

    /* Flavour Profile fields */
    private String flavourProfile;

    /* Complexity fields */
    private String complexity;

    private float abv;
    private boolean scratched;
    private boolean soldOut;
    private boolean deleted;
    private float userRating;

    private boolean selected;
    private int position;

    private String section;

    public BeerListModel() {};

    /**
     * The order must match writeToParcel field for field; Parcel carries no field names, so
     * reading two strings in swapped order would still succeed but put each value in the other
     * field.
     */
    public BeerListModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        num = in.readInt();
        breweryName = in.readString();
        breweryOrigin = in.readString();
        style = in.readString();
        abv = in.readFloat();
        complexity = in.readString();
        flavourProfile = in.readString();
        // Only the exact value 1 gives true; 0 or any other int gives false.
        scratched = in.readInt() == 1 ? true : false;
        soldOut = in.readInt() == 1 ? true : false;
        deleted = in.readInt() == 1 ? true : false;
        userRating = in.readFloat();
        section = in.readString();
    }

    public void setUserRating(float userRating) {
        this.userRating = userRating;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAbv(float abv) {
        this.abv = abv;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScratched(boolean scratched) {
        this.scratched = scratched;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }

    public boolean getSelected() {
        return selected;
    }

    public float getUserRating() {
        return userRating;
    }

    public void setFlavourProfile(String flavourProfile) {
        this.flavourProfile = flavourProfile;
    }

    public long getId() {
        return id;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getNum() {
        return num;
    }

    public void setBreweryName(String breweryName) {
        this.breweryName = breweryName;
    }

    public String getName() {
        return name;
    }

    public void setBreweryOrigin(String breweryOrigin) {
        this.breweryOrigin = breweryOrigin;
    }

    public String getComplexity() {
        return complexity;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getFlavourProfile() {
        return flavourProfile;
    }

    public String getStyle() {
        return style;
    }

    public float getAbv() {
        return abv;
    }

    public boolean getScratched() {
        return scratched;
    }

    public boolean getSoldOut() {
        return soldOut;
    }

    public String getBreweryName() {
        return breweryName;
    }

    public String getBreweryOrigin() {
        return breweryOrigin;
    }

    public String getSection() {
        return section;
    }

    /**
     * Builds the field lines first and then prepends the header, so the header sits above id and
     * the closing line of asterisks ends the block.
     */
    public String toString() {
        String output = "";
        output += "id=" + id + "\n";
        output += "num=" + num + "\n";
        output += "name=" + name + "\n";
        output += "brewery name=" + breweryName + "\n";
        output += "brewery origin=" + breweryOrigin + "\n";
        output += "style=" + style + "\n";
        output += "abv=" + abv + "\n";
        output += "complexity=" + complexity + "\n";
        output += "flavour profile=" + flavourProfile + "\n";
        output += "scratched=" + scratched + "\n";
        output += "soldOut=" + soldOut + "\n";
        output += "deleted=" + deleted + "\n";
        output += "userRating=" + userRating + "\n";
        output += "section=" + section + "\n";
        output = "***** Beer List Model Details *****\n" + output;
        output += "*******************************";
        return output;
    }

    /**
     * Each boolean goes out as 1 or 0 so that the constructor's == 1 test restores it; for
     * example, soldOut true writes 1 and reads back as true.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeInt(num);
        out.writeString(breweryName);
        out.writeString(breweryOrigin);
        out.writeString(style);
        out.writeFloat(abv);
        out.writeString(complexity);
        out.writeString(flavourProfile);
        out.writeInt((scratched) ? 1 : 0);
        out.writeInt((soldOut) ? 1 : 0);
        out.writeInt((deleted) ? 1 : 0);
        out.writeFloat(userRating);
        out.writeString(section);

    }

}
