package net.welravia.android.gabs.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

/**
 * Typeface helper class, caches one instance of each typeface loaded from assets.
 */
public class TypefaceCache {

    private static final String TAG = TypefaceCache.class.getSimpleName();
    private static Hashtable<String, Typeface> cache = new Hashtable<>();

    /**
     * Gets and caches the requested typeface.
     *
     * @param name of typeface required
     * @param context app context
     * @return retrieved typeface (from cache if previously retrieved)
     */
    public static Typeface getTypeface(String name, Context context) {
        // Keyed by asset path, so each path is loaded from assets at most once after a successful
        // load.
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                Log.e(TAG, "getTypeFace() " + e.getMessage());
                // Nothing is cached on failure, so a later call for the same name retries the
                // load.
                return null;
            }
            cache.put(name, typeface);
        }
        return typeface;
    }

}
