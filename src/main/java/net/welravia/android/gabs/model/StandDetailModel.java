package net.welravia.android.gabs.model;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * The description getter and setter are overridden to use description3, so calls through them
 * never touch the inherited description field.
 */
public class StandDetailModel
    extends StandListModel
{
    private String description3;
    private String website;
    private ArrayList<BeerListModel> beers = new ArrayList<>();

    @Override
    public String getDescription()
    {
        return description3;
    }

    @Override
    public void setDescription(String description)
    {
        this.description3 = description;
    }

    @Override
    public String toString()
    {
        String result = super.toString();

        String header = "***** Stand Details *****\n";
        String description = "description=" + description3 + "\n";
        String website = "website=" + this.website + "\n";
        String fooCount = "foodList size=" + beers.size() + "\n";
        String footer = "*******************************";

        result =
            result + header + description + website + fooCount + footer;

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Superclass fields are written first. A reader must consume them in the same order before
        // these three.
        super.writeToParcel(dest, flags);

        dest.writeString(description3);
        dest.writeString(website);
        dest.writeTypedList(beers);
    }

}
