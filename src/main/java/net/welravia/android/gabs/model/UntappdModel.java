/*
 * Plain holder for one check-in's beer id, timezone and offset, venue id, coordinates, rating,
 * shout text and access token, filled through setters and read through getters. toString prints
 * each value on its own line between a header and a footer, under a key that matches the API form
 * field name. It leaves the access token out of that text.
 */
package net.welravia.android.gabs.model;

/**
 * Holds the values for one check-in. Most field names match the form fields of UntappdAPI.checkIn,
 * and accessToken its access_token query.
 */
public class UntappdModel
{
    private long bid;
    /**
     * Kept as a String, matching the String gmt_offset form field of checkIn.
     */
    private String gmtOffset;
    private String timezone;
    private String foursquareId;
    /**
     * Primitive values default to 0 and 0.0 when never set. When autoboxed into checkIn's Float
     * and Double parameters, they are never null.
     */
    private double geoLat;
    private double geoLng;
    private float rating;
    private String shout;
    private String accessToken;

    public long getBid()
    {
        return bid;
    }

    public String getGmtOffset()
    {
        return gmtOffset;
    }

    public String getTimezone()
    {
        return timezone;
    }

    public String getFoursquareId()
    {
        return foursquareId;
    }

    public double getGeoLat()
    {
        return geoLat;
    }

    public double getGeoLng()
    {
        return geoLng;
    }

    public float getRating()
    {
        return rating;
    }

    public String getShout()
    {
        return shout;
    }

    public String getAccessToken() { return accessToken; }

    public void setBid(long bid)
    {
        this.bid = bid;
    }

    public void setGmtOffset(String gmtOffset)
    {
        this.gmtOffset = gmtOffset;
    }

    public void setTimezone(String timezone)
    {
        this.timezone = timezone;
    }

    public void setFoursquareId(String foursquareId)
    {
        this.foursquareId = foursquareId;
    }

    public void setGeoLat(double geoLat)
    {
        this.geoLat = geoLat;
    }

    public void setGeoLng(double geoLng)
    {
        this.geoLng = geoLng;
    }

    public void setRating(float rating)
    {
        this.rating = rating;
    }

    public void setShout(String shout)
    {
        this.shout = shout;
    }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        String header = "***** Untappd Model Details *****\n";
        String id = "bid=" + bid + "\n";
        String gmt_offset = "gmt_offset=" + gmtOffset + "\n";
        String timezone = "timezone=" + this.timezone + "\n";
        String foursquare_id = "foursquare_id=" + this.foursquareId + "\n";
        String geolat = "geolat=" + geoLat + "\n";
        String geolng = "geolng=" + geoLng + "\n";
        String rating = "rating=" + this.rating + "\n";
        String shout = "shout=" + this.shout + "\n";
        String footer = "*******************************";

        // Keys use the API's snake_case field names rather than the Java field names, for example
        // gmt_offset for gmtOffset.
        builder.append(header).append(id).append(gmt_offset).append(timezone).append(foursquare_id).append(geolat).append(geolng).append(rating).append(shout).append(footer);

        return builder.toString();
    }
}
