package net.welravia.android.gabs.util;

import android.content.Context;

import net.welravia.android.gabs.R;

/**
 * Container for all 'supporting' features of the app, as opposed to the mainstream features
 * Application context will be injected when AppHelper is first constructed
 */
public class AppHelper {

    private static final String TAG = AppHelper.class.getSimpleName();

    private Context context;

    private static AppHelper instance;
    /**
     * Holds the application context handed over by getInstance, so resource lookups don't depend
     * on a particular screen.
     */
    private AppHelper(Context context) {
        this.context = context;
    }

    /**
     * AppHelper is Singleton, all callers get same instance
     *
     * @param context from caller
     * @return a &lt;AppHelper&gt; instance
     */
    public static AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Provides a display city name for the supplied city code
     *
     * @param cityCode code identifying city location
     * @return display city name
     */
    public String getCityName(int cityCode) {
        // Codes other than 0 and 1 fall back to the same name as 0.
        String cityName;
        switch (cityCode) {
            case 0:
                cityName = context.getResources().getString(R.string.melbourne);
                break;
            case 1:
                cityName = context.getResources().getString(R.string.sydney);
                break;
            default:
                cityName = context.getResources().getString(R.string.melbourne);
        }
        return cityName;
    }

    /**
     * Provides a display venue address for the supplied venue code
     *
     * @param venueCode code identifying an event venue
     * @return display venue address
     */
    public String getVenueAddress(int venueCode) {
        // Mirrors getCityName: 1 selects the second venue, any other code the first.
        String venueAddress;
        switch (venueCode) {
            case 0:
                venueAddress = context.getResources().getString(R.string.royal_exhibition_building);
                break;
            case 1:
                venueAddress = context.getResources().getString(R.string.australian_technology_park);
                break;
            default:
                venueAddress = context.getResources().getString(R.string.royal_exhibition_building);
        }
        return venueAddress;
    }

    /**
     * City code for the supplied city
     * @param cityCode an integer representing the city
     * @return a string representing the cityCode
     */
    public static String getCityCode(int cityCode) {
        // Unknown codes map to "M", matching the fallback in getCityName.
        String sCityCode;
        switch (cityCode) {
            case 0:
                sCityCode = "M";
                break;
            case 1:
                sCityCode = "S";
                break;
            default:
                sCityCode = "M";
        }
        return sCityCode;
    }

    /**
     * Venue name for the supplied venue code
     * @param venueCode an integer representing the venue
     * @return a string representing the venue corresponding to venueCode
     */
    public static String getVenueName(int venueCode) {
        // Codes 0 to 6 must stay in step with the names in getVenueIndex.
        String venueName;
        switch (venueCode) {
            case 0:
                venueName = "GABS Ten Pin Bowling Lanes";
                break;
            case 1:
                venueName = "Kegstar Table Tennis Kegaseum";
                break;
            case 2:
                venueName = "Little Creatures Carnival Circle";
                break;
            case 3:
                venueName = "The Local Taphouse Craft Beer College";
                break;
            case 4:
                venueName = "Stand Event";
                break;
            case 5:
                venueName = "Steel Adventures in Craft";
                break;
            case 6:
                venueName = "Silent Disco";
                break;
            default:
                venueName = "Unknown";
        }
        return venueName;
    }

    /**
     * Maps a venue name to its venue code
     * @param venueName a string showing the venue name
     * @return a venue code corresponding to venueName
     */
    public static int getVenueIndex(String venueName) {
        // Unlisted names, including the "Unknown" from getVenueName, map to 3; a null name throws
        // NullPointerException, as a switch on a null String does.
        int venueCode;
        switch (venueName) {
            case "GABS Ten Pin Bowling Lanes":
                venueCode = 0;
                break;
            case "Kegstar Table Tennis Kegaseum":
                venueCode = 1;
                break;
            case "Little Creatures Carnival Circle":
                venueCode = 2;
                break;
            case "The Local Taphouse Craft Beer College":
                venueCode = 3;
                break;
            case "Stand Event":
                venueCode = 4;
                break;
            case "Steel Adventures in Craft":
                venueCode = 5;
                break;
            case "Silent Disco":
                venueCode = 6;
                break;
            default:
                venueCode = 3;
        }
        return venueCode;
    }

    /**
     * Maps a session start time to a session ranking code
     * @param sessionStart a simple UNIX timestamp in seconds corresponding to the session start
     * @return a code establishing the relative importance/ranking of the session start time provided
     */
    public static int getSessionIndex(long sessionStart) {
        // Bounds are checked in ascending order and the first one above sessionStart decides the
        // code; anything before the first bound keeps 1. Codes do not rise with time: 1432283400
        // gives 2, 1432346400 gives 3, later ranges can give 2 again.
        int sessionCode = 1;
        if (sessionStart >= 1432283400) {
            if (sessionStart < 1432346400) {
                sessionCode = 2;
            } else if (sessionStart < 1432369800) {
                sessionCode = 3;
            } else if (sessionStart < 1432432800) {
                sessionCode = 4;
            } else if (sessionStart < 1432951200) {
                sessionCode = 5;
            } else if (sessionStart <= 1432951200 || sessionStart >= 1432974600) {
                // Start times strictly between these two bounds keep the default code
                sessionCode = 2;
            }
        }
        return sessionCode;
    }

    // Return a text string of star characters for the star rating required
    public static String getStarRating(float value) {
        // The cast truncates toward zero, so 3.7 yields three full stars.
        int rating = (int) value;
        String starRatings = "";
        for (int i=0; i<rating; i++) {
            starRatings += "\u2605";
        }
        // Any fractional part adds a half symbol: 3.2 and 3.7 both give three full stars, a half
        // and one empty star.
        if ((value - rating) > 0.0) starRatings += "\u00BD";
        int length = starRatings.length();
        // Pads with empty stars up to five characters; values above 5 get no padding and a longer
        // string.
        for (int i=length; i<5; i++) {
            starRatings += "\u2606";
        }
        return starRatings;
    }

    // Difficulty rating text for the supplied index
    public static String getDifficultyText(int index) {
        // Unknown indices read as the text for index 0.
        String difficultyStr;
        switch (index) {
            case 0:
                difficultyStr = "Easier drinking";
                break;
            case 1:
                difficultyStr = "Moderately challenging";
                break;
            case 2:
                difficultyStr = "More challenging";
                break;
            default:
                difficultyStr = "Easier drinking";
        }
        return difficultyStr;
    }

    /**
     * Use 'magic number' to determine value band
     *
     * @param value to convert to band
     * @return number in the range of 1 (lowest) to 6 (highest), or 0 above 118
     */
    public static int getValueBand(int value) {
        // Bands are 20 wide with inclusive upper bounds: 20 gives 1, 21 gives 2, 118 gives 6, 119
        // gives 0. Zero and negative values fall in band 1.
        int band = 0;
        if (value <= 20) band = 1;
        else if (value > 20 && value <= 40) band = 2;
        else if (value > 40 && value <= 60) band = 3;
        else if (value > 60 && value <= 80) band = 4;
        else if (value > 80 && value <= 100) band = 5;
        else if (value > 100 && value <= 118) band = 6;
        return band;
    }

    public static String joinNonEmpty(String _base, String _separator, String _suffix) {
        String joined = _base;
        // With a null or empty base the suffix is returned as is, even when null, and no separator
        // is added.
        if (_base == null || _base.length() == 0) return _suffix;  // also handles null
        // ("IPA", ", ", "6%") gives "IPA, 6%"; a null or empty suffix returns the base alone.
        if (_suffix != null && _suffix.length() > 0) joined = joined+_separator+_suffix;
        return joined;
    }

}
