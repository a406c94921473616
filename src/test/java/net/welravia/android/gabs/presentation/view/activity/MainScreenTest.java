/*
 * Launches the app against a local FestivalDataServer whose data folder each test picks. It then
 * checks the drawer's lists, links and pages, the city dialog, the settings' licences entry, and
 * the update check that the settings switch turns on for the next start. setUp only starts a new
 * AppHost process and picks a port, and firstRun starts the server on that port and launches.
 * restart and updateStart each begin a new AppHost process and build SplashActivity to reach the
 * main screen again, and updateStart also waits for the update check. tearDown stops the server
 * only if a test started one.
 */
package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.presentation.view.fragment.BeerListFragment;
import net.welravia.android.gabs.presentation.view.fragment.EventListFragment;
import net.welravia.android.gabs.presentation.view.fragment.FoodListFragment;
import net.welravia.android.gabs.presentation.view.fragment.PaddleListFragment;
import net.welravia.android.gabs.presentation.view.fragment.StandListFragment;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The main screen, its drawer and the screens it opens, and the update check at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for the whole drawer and a city's beers
public class MainScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Chosen in setUp and used by firstRun for the server.
     */
    private int port;
    /**
     * Null until firstRun, which is why tearDown checks it.
     */
    private FestivalDataServer standIn;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        port = AppHost.pointAtFreePort();
    }

    @After
    public void tearDown() {
        if (standIn != null) standIn.stop();
    }

    @Test
    public void drawerItemsShowTheirListsAndTheDrawerOpensUntilTheUserHasOpenedIt() throws Exception {
        MainActivity main = firstRun(new File(FestivalDataServer.DEFAULT_DATA));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // On the first run the drawer starts open.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        String[] titles = {"Beers", "Paddles", "Events", "Food", "Stands"};
        Class<?>[] lists = {BeerListFragment.class, PaddleListFragment.class, EventListFragment.class,
                FoodListFragment.class, StandListFragment.class};
        // From Stands back to Beers. Each tap must swap in that entry's fragment and title, and
        // titles and lists share the drawer position as index.
        for (int item = 4; item >= 0; item--) {
            tapDrawerItem(main, item);
            assertEquals(lists[item], main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
            assertEquals(titles[item], main.getSupportActionBar().getTitle());
        }
        // Tapping entries alone doesn't count as the user opening the drawer, so the next start
        // still opens it.
        assertTrue(((DrawerLayout) restart().findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // the taps' slides shut need frames that the host doesn't draw
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        // After the user has opened the drawer once, the next start leaves it closed.
        assertFalse(((DrawerLayout) restart().findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theCityChosenShowsInTheHeaderReloadsTheListAndIsKeptForTheNextStart() throws Exception {
        MainActivity main = firstRun(new File(FestivalDataServer.DEFAULT_DATA));
        main.findViewById(R.id.navigation_drawer_account_section).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView cities = dialog.getListView();
        assertEquals("Melbourne", cities.getItemAtPosition(0));
        // The cities are listed in this order, and entry 1 is picked below.
        assertEquals("Sydney", cities.getItemAtPosition(1));
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        idle();

        // Picking a city closes the dialog.
        assertFalse(dialog.isShowing());
        assertSydney(main);
        // The choice survives a restart in a new process.
        assertSydney(restart());
    }

    @Test
    public void drawerLinksOpenTheBrowserTheSettingsAndTheAboutPages() throws Exception {
        MainActivity main = firstRun(new File(FestivalDataServer.DEFAULT_DATA));
        // Position 5 opens the people's choice link with ACTION_VIEW.
        tapDrawerItem(main, 5);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.peoples_choice_url), browser.getDataString());
        // Position 7 opens the tickets link.
        tapDrawerItem(main, 7);
        assertEquals(main.getString(R.string.buy_tickets_url), shadowOf(main).getNextStartedActivity().getDataString());
        // Position 6 starts SettingsActivity.
        tapDrawerItem(main, 6);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String[] pages = {"About the festival", "About the host", "Partners"};
        // Positions 8, 9 and 10 each open AboutActivity, titled with the matching page name.
        for (int page = 0; page < 3; page++) {
            tapDrawerItem(main, 8 + page);
            assertEquals(pages[page], AppHost.follow(main, AboutActivity.class).getSupportActionBar().getTitle());
        }

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tickets link starts nothing and shows the network toast
        // instead.
        shadowOf(network).setActiveNetworkInfo(null);
        tapDrawerItem(main, 7);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.required_network_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLicencesEntryOfTheSettingsOpensTheLicences() throws Exception {
        MainActivity main = firstRun(new File(FestivalDataServer.DEFAULT_DATA));
        SettingsActivity settings = openSettings(main);
        // Clicks the pref_licenses entry, which must open AboutLicenceActivity.
        clickPreference(settings, "pref_licenses");
        AboutLicenceActivity licences = AppHost.follow(settings, AboutLicenceActivity.class);
        assertEquals("Open-source licences", licences.getSupportActionBar().getTitle());
        assertEquals(main.getString(R.string.licences_text), ((TextView) licences.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void withTheSwitchOnTheNextStartUpdatesTheDataAndANotModifiedAnswerChangesNothing() throws Exception {
        File data = folder.newFolder();
        // The default data is copied into the temporary folder so beers.json can be rewritten
        // without touching the shared files.
        for (File file : new File(FestivalDataServer.DEFAULT_DATA).listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        MainActivity main = firstRun(data);
        File beers = new File(data, "beers.json");
        // Truncates now to whole seconds and adds one minute: 1,234,567 ms gives 1,234,000 +
        // 60,000 = 1,294,000. The second rename reuses the same value.
        long later = System.currentTimeMillis() / 1000 * 1000 + 60000;
        // The rename also stamps the file with that later time.
        renameBeer(beers, "Pine Ridge IPA", "Pine Ridge Double IPA", later);

        // Turns the check-for-updates switch on for the next start.
        clickPreference(openSettings(main), "check_for_updates_at_startup");
        // The update start must bring in the renamed beer.
        assertTrue(beerNames(updateStart()).contains("Pine Ridge Double IPA"));

        // changed again, but not after the date the update stored: the stand-in answers 304
        renameBeer(beers, "Pine Ridge Double IPA", "Pine Ridge Triple IPA", later);
        // The switch is clicked again on a restarted main screen before the second update start.
        clickPreference(openSettings(restart()), "check_for_updates_at_startup");
        String names = beerNames(updateStart());
        assertTrue(names.contains("Pine Ridge Double IPA"));
        // The server's 304 leaves the Double IPA name in place.
        assertFalse(names.contains("Triple"));
    }

    private MainActivity firstRun(File data) throws Exception {
        // The server serves the given folder on the port chosen in setUp.
        standIn = new FestivalDataServer(data, port);
        return AppHost.launch().get();
    }

    /** A later start, in a new process: straight to the main screen. */
    private MainActivity restart() throws Exception {
        AppHost.newProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a later start, the splash finishes at once and hands over to MainActivity.
        assertTrue(splash.isFinishing());
        MainActivity main = AppHost.follow(splash, MainActivity.class);
        idle();
        return main;
    }

    /** A later start, in a new process, that checks for updates before the main screen. */
    private MainActivity updateStart() throws Exception {
        AppHost.newProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An update start shows this title first, then the test waits for the splash to finish.
        assertEquals("Checking for updates…", ((TextView) splash.findViewById(R.id.splashProgressTitle)).getText().toString());
        assertTrue(AppHost.runUntil(splash::isFinishing));
        return AppHost.follow(splash, MainActivity.class);
    }

    /**
     * String.replace changes every occurrence of from in the file. The modified time is then set,
     * and the test fails if setLastModified can't apply it.
     */
    private static void renameBeer(File beers, String from, String to, long modified) throws Exception {
        String json = new String(Files.readAllBytes(beers.toPath()), StandardCharsets.UTF_8);
        Files.write(beers.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        assertTrue(beers.setLastModified(modified));
    }

    private static String beerNames(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.content_frame).findViewById(R.id.recycler_view_beer_list);
        // More than one row is taken as loaded.
        assertTrue(AppHost.runUntil(() -> list.getChildCount() > 1));
        // All row texts are joined into one string, so callers test names with substring checks
        // such as "Triple".
        return SplashActivityTest.texts(list).toString();
    }

    private static void assertSydney(MainActivity main) throws Exception {
        // The drawer header shows the city and its venue.
        assertEquals("Sydney", ((TextView) main.findViewById(R.id.navigation_drawer_account_information_location)).getText());
        assertEquals("Australian Technology Park", ((TextView) main.findViewById(R.id.navigation_drawer_account_information_venue)).getText());
        RecyclerView list = main.findViewById(R.id.content_frame).findViewById(R.id.recycler_view_beer_list);
        assertTrue(AppHost.runUntil(() -> SplashActivityTest.texts(list).contains("Bay Berry")));
        // The list holds Sydney's beers and not Ridge Lager.
        assertFalse(SplashActivityTest.texts(list).contains("Ridge Lager"));
    }

    private static SettingsActivity openSettings(MainActivity main) {
        tapDrawerItem(main, 6);
        // Position 6 is the settings entry, and follow returns the SettingsActivity it started.
        SettingsActivity settings = AppHost.follow(main, SettingsActivity.class);
        idle();
        return settings;
    }

    /** Taps the settings entry with the key, as its row on screen. */
    private static void clickPreference(SettingsActivity settings, String key) {
        ListView list = settings.findViewById(android.R.id.list);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < list.getCount(); i++) {
            // The row is matched by identity with the fragment's Preference for the key, then
            // clicked as a list item, as a tap on screen would be.
            if (list.getItemAtPosition(i) == fragment.findPreference(key)) list.performItemClick(list.getChildAt(i), i, i);
        }
        idle();
    }

    private static void tapDrawerItem(MainActivity main, int item) {
        RecyclerView drawerList = main.findViewById(R.id.drawerList);
        drawerList.findViewHolderForAdapterPosition(item).itemView.performClick();
        // Runs the work the tap posted, so the fragment, title or started activity is in place
        // when the caller checks it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
