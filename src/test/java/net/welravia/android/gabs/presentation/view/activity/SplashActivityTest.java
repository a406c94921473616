/*
 * Runs SplashActivity against a FestivalDataServer whose port is picked in setUp; only the tests
 * that need the server start it, so the others see it down. The tests cover a first run that loads
 * and moves to MainActivity, a later run that skips loading once AppPreferences holds the
 * initialised flag, and a failed load retried after the server comes up. texts, shared with the
 * other test classes, flattens a view tree into its visible strings.
 */
package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.util.AppPreferences;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's start from its launcher activity, against the festival data stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Picked before any server starts, so a test can run against the unserved port first and start
     * the server on it later.
     */
    private int port;
    private FestivalDataServer standIn;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        port = AppHost.pointAtFreePort();
    }

    @After
    public void tearDown() {
        // standIn stays null in tests that never start the server.
        if (standIn != null) standIn.stop();
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for all the city's beers
    public void firstRunLoadsFromTheStandInAndEndsOnTheFirstCitysBeers() throws Exception {
        standIn = AppHost.startStandIn(port);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(AppHost.runUntil(splash::isFinishing));
        MainActivity main = AppHost.follow(splash, MainActivity.class);
        assertEquals("Beers", main.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.content_frame).findViewById(R.id.recycler_view_beer_list);
        // Polls until the list shows Pine Ridge IPA, a sign the load has reached the screen.
        assertTrue(AppHost.runUntil(() -> texts(list).contains("Pine Ridge IPA")));
        // a Melbourne stand's beer is there, a Sydney stand's is not
        assertTrue(texts(list).contains("Ridge Lager"));
        assertFalse(texts(list).contains("Bay Berry"));
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Setting the initialised flag before the splash starts makes it go straight to the main
        // screen.
        preferences.putBoolean(preferences.getInitialisedKey(), true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // no load: the stand-in is down, and nothing ran on the looper
        assertTrue(splash.isFinishing());
        assertNotNull(AppHost.follow(splash, MainActivity.class));
    }

    @Test
    public void retryResumesTheFailedStageOnceTheStandInIsUp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(R.id.mBtRetry);

        // No server is up yet, so loading fails, the retry button shows, the progress bar hides
        // and the title names the failed stage.
        assertTrue(AppHost.runUntil(() -> retry.getVisibility() == View.VISIBLE));
        TextView title = splash.findViewById(R.id.splashProgressTitle);
        assertEquals("Initialisation failed for taxonomy", title.getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.splashProgressBar).getVisibility());

        standIn = AppHost.startStandIn(port);
        retry.performClick();
        // The title switches back to the taxonomy stage at the click itself, before the looper
        // runs.
        assertEquals("Initialising taxonomy", title.getText().toString());
        assertTrue(AppHost.runUntil(splash::isFinishing));
        assertNotNull(AppHost.follow(splash, MainActivity.class));
        AppPreferences preferences = AppPreferences.getInstance(splash);
        // A completed retry also sets the initialised flag that the later-start test relies on.
        assertTrue(preferences.getBoolean(preferences.getInitialisedKey()));
    }

    /** The texts shown in the view and the views in it. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children, so GONE and
        // INVISIBLE parts are left out.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are visited in order, so texts come out depth-first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
