/*
 * Adds a description, a website and the stand's beers to the list-level stand, and carries them
 * through a Parcel after the base fields. writeToParcel calls the base writer first and the Parcel
 * constructor calls super(in) first, so the base fields are read back before the added ones. Both
 * sides must keep that order.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The description getter and setter are overridden to use this class's own description field, so
 * calls through them never touch the inherited one.
 */
public class StandDetailModel
    extends StandListModel
{
    private String description;
    private String website;
    /**
     * Starts empty so toString can call beers.size() on a new instance; the Parcel constructor
     * replaces it with the list it creates.
     */
    private ArrayList<BeerListModel> beers = new ArrayList<>();

    /**
     * Declared alongside the inherited CREATOR so that reading this type builds a StandDetailModel
     * with its extra fields.
     */
    public static final Parcelable.Creator<StandDetailModel> CREATOR =
        new Parcelable.Creator<StandDetailModel>()
        {
            public StandDetailModel createFromParcel(Parcel in)
            {
                return new StandDetailModel(in);
            }

            public StandDetailModel[] newArray(int size)
            {
                return new StandDetailModel[size];
            }
        };

    public StandDetailModel()
    {}

    /**
     * Reads the base fields, then description, website and the typed beer list.
     */
    public StandDetailModel(Parcel in)
    {
        super(in);
        description = in.readString();
        website = in.readString();
        beers = in.createTypedArrayList(BeerListModel.CREATOR);
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public String toString()
    {
        String result = super.toString();

        String header = "***** Stand Details *****\n";
        String description = "description=" + this.description + "\n";
        String website = "website=" + this.website + "\n";
        String beerCount = "beers size=" + beers.size() + "\n";
        String footer = "*******************************";

        result =
            result + header + description + website + beerCount + footer;

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        // The base writer has already written the inherited description field, so the parcel
        // carries that value and this class's own description as two separate strings.
        dest.writeString(description);
        dest.writeString(website);
        dest.writeTypedList(beers);
    }

}
