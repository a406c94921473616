/*
 * Checks through the app's AppPreferences that a string is stored in the preferences file as
 * something other than its plain text yet reads back unchanged, while a boolean stays plain in the
 * file.
 */
package net.welravia.android.gabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import net.welravia.android.gabs.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's preferences keep strings such as the Untappd token unreadable in the file, and
 * booleans plain for the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {

    @Test
    public void stringIsUnreadableInTheFileAndComesBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the AppPreferences singleton so that it is built on this test's application and
        // not on one from an earlier test.
        java.lang.reflect.Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPreferences preferences = AppPreferences.getInstance(context);
        preferences.putString(preferences.getUntappdAuthTokenKey(), "TESTTOKEN");
        preferences.putBoolean(preferences.getCheckForUpdatesKey(), true);

        // Opens the same named file directly, past AppPreferences, to see the values as stored.
        SharedPreferences file = context.getSharedPreferences(AppPreferences.getPrefsName(), Context.MODE_PRIVATE);
        String stored = file.getString(preferences.getUntappdAuthTokenKey(), "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("TESTTOKEN"));
        assertTrue(file.getBoolean(preferences.getCheckForUpdatesKey(), false));

        // Reading through AppPreferences must undo the encoding and give back the original text.
        assertEquals("TESTTOKEN", preferences.getString(preferences.getUntappdAuthTokenKey(), null));
        assertTrue(preferences.getBoolean(preferences.getCheckForUpdatesKey()));
    }
}
