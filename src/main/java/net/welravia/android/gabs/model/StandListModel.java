/*
 * Holds a stand's list-level values, namely id, name, number, location, origin, description,
 * deleted flag, beer and brewery strings, plus one nested BeerListModel. writeToParcel and the
 * Parcel constructor walk the same ten values in the same order. StandDetailModel appends its own
 * values after these, so any change here shifts what it reads.
 */
package net.welravia.android.gabs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stand as shown in lists. It travels through a Parcel as a fixed sequence of strings, an int,
 * a flag and its beer.
 */
public class StandListModel
    implements
    Parcelable
{
    private String id;
    private String name;
    private int num;
    private String location;
    private String origin;
    private String description;
    /**
     * Goes through the parcel as an int, 1 for true and 0 for false; when reading, only 1 counts
     * as true.
     */
    private boolean deleted;
    private String beer;
    private String brewery;

    /**
     * Written with writeParcelable, so a null value survives the round trip as null.
     */
    private BeerListModel beerList;

    public void setNum(int num) { this.num = num; }
    public int getNum() { return num; }
    public String getOrigin() { return this.origin; }
    public void setOrigin(String origin) { this.origin = origin; }
    public String getDescription() { return this.description; }
    public void setDescription(String description) { this.description = description; }
    public BeerListModel getBeerList() { return this.beerList; }
    public void setBeerList(BeerListModel beerList) { this.beerList = beerList; }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        // Description and the nested beer model are left out of this text.
        String result = "";

        String header = "***** Stand List Details *****\n";
        String id = "id=" + this.id + "\n";
        String name = "name=" + this.name + "\n";
        String num = "num=" + this.num + "\n";
        String location = "location=" + this.location + "\n";
        String origin = "origin=" + this.origin + "\n";
        String deleted = "deleted=" + this.deleted + "\n";
        String beer = "beer=" + this.beer + "\n";
        String brewery = "brewery=" + this.brewery + "\n";
        String footer = "*******************************";

        result =
            header + id + name + num + location + origin + deleted + beer + brewery + footer;

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // NOTE - if you add more fields here, don't forget to add a reading
        // point below in the constructor
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.num);
        dest.writeString(this.location);
        dest.writeString(this.origin);
        dest.writeInt(this.deleted ? 1 : 0);
        dest.writeString(this.beer);
        dest.writeString(this.brewery);
        // Description is written after brewery, not in declaration order, and the constructor
        // reads it at that same point.
        dest.writeString(this.description);
        // Passing flags on makes the nested object write with the same flags as this one.
        dest.writeParcelable(this.beerList, flags);
    }

    public StandListModel()
    {}

    public static final Parcelable.Creator<StandListModel> CREATOR =
        new Parcelable.Creator<StandListModel>()
        {
            public StandListModel createFromParcel(Parcel in)
            {
                return new StandListModel(in);
            }

            public StandListModel[] newArray(int size)
            {
                return new StandListModel[size];
            }
        };

    public StandListModel(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.num = in.readInt();
        this.location = in.readString();
        this.origin = in.readString();
        this.deleted = in.readInt() == 1;
        this.beer = in.readString();
        this.brewery = in.readString();
        this.description = in.readString();
        // The class loader lets readParcelable find BeerListModel's CREATOR.
        this.beerList = in.readParcelable(BeerListModel.class.getClassLoader());
    }
}
