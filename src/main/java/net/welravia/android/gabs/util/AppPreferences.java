/*
 * Gives one shared access point to the app's preferences, kept in the private "prefs" shared
 * preferences file and wrapped by EncryptedPreferences. getInstance creates the single instance on
 * first use. The typed getters and setters all go through getPreferences, which recreates the
 * wrapper if construction left it null. The remaining methods return fixed key names that callers
 * pass to those getters and setters.
 */
package net.welravia.android.gabs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import net.welravia.library.android.EncryptedPreferences;

/**
 * Access to app preferences plus hardcoded & default app preference settings
 */
public class AppPreferences {

    private static final String TAG = AppPreferences.class.getSimpleName();
    private static final String PREFS_NAME = "prefs";

    // Make class Singleton
    private static AppPreferences instance;

    private Context context;
    /**
     * Stays null if the constructor's creation fails; getPreferences then tries again on the next
     * access.
     */
    private EncryptedPreferences prefs;

    /**
     * Force AppPreferences to use Singleton pattern
     * Get application context to ensure preferences are not tied to caller's context
     * @param context reference to caller's context
     */
    private AppPreferences(Context context) {
        this.context = context;
        // Failures are logged instead of thrown, so getInstance still returns an instance even
        // when the preferences could not be opened.
        try {
            prefs = new EncryptedPreferences(this.context, this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        } catch (Exception e) {
            Log.e(TAG, "Preferences() Failed to getSharedPreferences: " + e.getMessage());
        }
    }

    /**
     * AppPreferences is Singleton, all callers get same instance
     * @param context from caller
     * @return a &lt;AppPreferences&gt; instance
     */
    public static AppPreferences getInstance(Context context) {
        // The first caller's application context is kept; later callers' contexts are ignored.
        if (instance == null) {
            // Init with Application context since prefs have 'app' visibility
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public static String getPrefsName() {
        return PREFS_NAME;
    }

    public int getInt(String key) {
        // An absent key gives -1.
        return getPreferences().getInt(key, -1);
    }

    public String getCheckForUpdatesKey() {
        return "check_for_updates_at_startup";
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        // apply writes to disk in the background and does not report failure.
        editor.apply();
    }

    public void putString(String key, String value) {
        // Strings are written through the encrypting wrapper's own createEditor, while putInt and
        // putBoolean use edit().
        SharedPreferences.Editor editor = ((EncryptedPreferences) getPreferences()).createEditor();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // An absent key gives false.
        return getPreferences().getBoolean(key, false);
    }

    public SharedPreferences getPreferences() {
        if (prefs == null) {
            // Unlike the constructor, this retry is not guarded, so a failure here reaches the
            // caller as an exception.
            prefs = new EncryptedPreferences(this.context, this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        return prefs;
    }

    public String getInitialisedKey() {
        return "initialised";
    }

    public String getLocationKey() {
        return "location";
    }

    public String getTaxonomyLastModifiedKey() {
        return "taxonomy_last_modified";
    }

    public String getBeerLastModifiedKey() {
        return "beer_last_modified";
    }

    public String getEventLastModifiedKey() {
        return "event_last_modified";
    }

    public String getStandLastModifiedKey() {
        return "stand_last_modified";
    }

    public String getFoodLastModifiedKey() {
        return "food_last_modified";
    }

    /**
     * Key under which the Untappd access token is stored.
     */
    public String getUntappdAuthTokenKey() {
        return "gabs_untappd_auth_token";
    }

    public String getUntappdUseLocationKey() {
        return "gabs_untappd_use_location";
    }

}
