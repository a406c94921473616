/*
 * Runs each festival data stage model against an in-process FestivalDataServer and checks two
 * things: the one report the stage makes to its LoadListener, and the rows it writes. setUp clears
 * BeerDatabase's singleton by reflection and serves the default data folder. serve restarts the
 * server on a free port and points BeerHubAPI's base URL property at it, with an optional extra
 * path. load runs a stage on a new thread, pumps the main looper until a report arrives, then
 * waits briefly to catch a second one. rows flattens query results into space-separated strings
 * for comparison.
 */
package net.welravia.android.gabs.repository.rest.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.welravia.android.gabs.presentation.view.activity.LoadListener;
import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.rest.BeerHubAPI;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The five festival data stages, each run as InitTask runs it (off the main thread, with the
 * application context), against the festival data server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FestivalDataLoadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because reports may be added from the stage thread as well as the main thread.
     */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final LoadListener listener = new LoadListener() {
        @Override
        public void onLoadState(boolean loading) {
            report("state " + loading);
        }

        @Override
        public void onLoadResult(boolean finished, String lastModified) {
            report("result " + finished + " " + lastModified);
        }
    };
    private FestivalDataServer server;

    private void report(String outcome) {
        // Reports made away from the main looper get a prefix, so a stage that calls its listener
        // from its own thread fails the exact-text asserts.
        reports.add(Looper.myLooper() == Looper.getMainLooper() ? outcome : "off the main thread: " + outcome);
    }

    @Before
    public void setUp() throws Exception {
        // A new database for each test: the singleton outlives Robolectric's application.
        Field instance = BeerDatabase.class.getDeclaredField("instance");
        // setAccessible lets the static field be written whatever its declared access.
        instance.setAccessible(true);
        instance.set(null, null);
        // An empty path leaves the base URL as the bare host and port.
        serve(new File(FestivalDataServer.DEFAULT_DATA), "");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BeerHubAPI.BASE_URL_SETTING);
    }

    private void serve(File data, String path) throws Exception {
        // Only one server runs at a time. Port 0 has the system pick a free port, which getPort
        // then reads back.
        if (server != null) server.stop();
        server = new FestivalDataServer(data, 0);
        System.setProperty(BeerHubAPI.BASE_URL_SETTING, "http://127.0.0.1:" + server.getPort() + path);
    }

    /** Starts a stage off the main thread, like InitTask, and gives the one report it makes. */
    private String load(Runnable stage) throws Exception {
        reports.clear();
        new Thread(stage).start();
        // Ten seconds at most. The main looper is idled every 10 ms so that reports posted to it
        // run; if none arrives, the assert below sees 0.
        long deadline = System.currentTimeMillis() + 10000;
        while (reports.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A second report would follow at once.
        Thread.sleep(200);
        // This delivers any second report that was posted during the pause.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports.size());
        return reports.get(0);
    }

    private String loadTaxonomy() throws Exception {
        return load(() -> new FestivalTaxonomyModel(context, listener).getTaxonomyList());
    }

    private String loadBeers(boolean isUpdate, String lastModified) throws Exception {
        return load(() -> new FestivalBeerModel(context, listener, isUpdate, lastModified).getFestivalBeerList());
    }

    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = BeerDatabase.getInstance(context).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Every column is read as text and joined by spaces, so an id and a name give, for
                // example, "1 Hoppy".
                StringBuilder row = new StringBuilder(c.getString(0));
                for (int i = 1; i < c.getColumnCount(); i++) row.append(' ').append(c.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    public void taxonomyStageSavesCharactersFoodTermsAndTheirLinks() throws Exception {
        assertEquals("state true", loadTaxonomy());
        assertEquals(Arrays.asList("1 Hoppy", "2 Malty", "3 Fruity"), rows("SELECT _id, name FROM Beer_Character ORDER BY _id"));
        assertEquals(Arrays.asList("11 Spicy", "12 Cheese", "13 Roast meat", "14 Dessert"), rows("SELECT _id, name FROM Food_Term ORDER BY _id"));
        assertEquals(Arrays.asList("1 11", "1 12", "2 12", "2 13", "3 14"),
                rows("SELECT beer_character_id, food_match_id FROM Taxonomy ORDER BY 1, 2"));
    }

    @Test
    public void beerStageSavesNumberedBeersWithTheirBreweriesAndCharacters() throws Exception {
        // The taxonomy is loaded first because the query joins each beer to Beer_Character;
        // without it, no beer rows would match.
        loadTaxonomy();
        assertEquals("state true", loadBeers(false, ""));
        // Only rows with stand_id '0' are compared, while the stand stage's beers carry a stand's
        // id.
        assertEquals(Arrays.asList("101 3 Pine Ridge IPA Hoppy Ridge Brewing", "102 27 Copper Road Malty Harbour Ales",
                        "103 64 Plum Sour Fruity Ridge Brewing", "104 110 Night Stout Malty Southern Cross Brewers"),
                rows("SELECT b._id, b.num, b.name, c.name, r.name FROM Beer b JOIN Beer_Character c ON c._id = b.character_id"
                        + " JOIN Brewery r ON r._id = b.brewery_id WHERE b.stand_id = '0' ORDER BY b._id"));
    }

    @Test
    public void eventStageSavesEventsAtVenuesAndStandsInBothCities() throws Exception {
        assertEquals("state true", load(() -> new FestivalEventModel(context, listener, false, "").getFestivalEventList()));
        assertEquals(Arrays.asList("e1 Opening session 6 M", "e2 Bowling league 0 M", "e3 Meet the brewer 4 M",
                        "e4 Craft beer class 3 S", "e5 Table tennis cup 1 S", "e6 Tap takeover 4 S"),
                rows("SELECT _id, title, track, venue FROM Event ORDER BY _id"));
        // Only the track 4 events are linked to a stand.
        assertEquals(Arrays.asList("e3 s8745", "e6 s9001"), rows("SELECT _id, stand_id FROM Event WHERE track = 4 ORDER BY _id"));
    }

    @Test
    public void standStageSavesStandsWithTheirBeers() throws Exception {
        assertEquals("state true", load(() -> new FestivalStandModel(context, listener, false, "").getFestivalStandList()));
        assertEquals(Arrays.asList("s8745 Ridge Brewing M", "s9001 Bay Brew Co S"), rows("SELECT _id, name, venue FROM Stand ORDER BY _id"));
        // Every beer from a stand has num 999 and is joined to a brewery named after its stand.
        assertEquals(Arrays.asList("201 s8745 999 Ridge Brewing", "202 s8745 999 Ridge Brewing", "203 s9001 999 Bay Brew Co"),
                rows("SELECT b._id, b.stand_id, b.num, r.name FROM Beer b JOIN Brewery r ON r._id = b.brewery_id ORDER BY b._id"));
    }

    @Test
    public void foodStageSavesTheBundledFoodOnceReportedOrHandsItToAListCallback() throws Exception {
        assertEquals("state true", load(() -> new FestivalFoodModel(context, listener, false, "").getFestivalFoodList()));
        assertEquals(Arrays.asList("301 Pretzel M", "302 Chilli dog M", "303 Cheese board S", "304 Berry tart S"),
                rows("SELECT _id, name, venue FROM Food ORDER BY _id"));
        assertEquals(Arrays.asList("301 12", "302 11", "302 13", "303 12", "304 14"),
                rows("SELECT food_id, food_term_id FROM Food_Term_Lookup ORDER BY 1, 2"));
        // Built with a list callback, the stage hands over all four foods and makes no state
        // report. The prefix check still requires the callback to run on the main thread.
        assertEquals("list 4", load(() -> new FestivalFoodModel(context, list -> report("list " + list.size())).getFestivalFoodList()));
    }

    @Test
    public void aStageFailsWhenTheServerIsDownOrAnswers404() throws Exception {
        // The server serves only /v1/... paths, so the "/missing" prefix makes every endpoint 404;
        // after stop, the connection itself fails. Both end in "state false".
        serve(new File(FestivalDataServer.DEFAULT_DATA), "/missing");
        assertEquals("state false", loadBeers(false, ""));
        server.stop();
        assertEquals("state false", loadBeers(false, ""));
    }

    @Test
    public void anUpdateReportsNoChangeOn304AndAppliesAChangedBeer() throws Exception {
        Path beers = folder.getRoot().toPath().resolve("beers.json");
        // The file is copied into a temporary folder so that its time can be changed without
        // touching the shared data.
        Files.copy(new File(FestivalDataServer.DEFAULT_DATA, "beers.json").toPath(), beers);
        // The server divides by 1000, so Last-Modified is 1430438400 seconds.
        beers.toFile().setLastModified(1430438400000L); // Fri, 01 May 2015
        serve(folder.getRoot(), "");
        loadTaxonomy();
        loadBeers(false, "");

        String since = "Fri, 22 May 2015 00:00:00 GMT";
        // The If-Modified-Since date of 22 May is not older than 1 May, so the server answers 304,
        // which is reported as finished with a null date.
        assertEquals("result true null", loadBeers(true, since));

        String changed = new String(Files.readAllBytes(beers), StandardCharsets.UTF_8).replace("Copper Road", "Copper Road Reserve");
        Files.write(beers, changed.getBytes(StandardCharsets.UTF_8));
        beers.toFile().setLastModified(1433116800000L); // Mon, 01 Jun 2015
        // 1 Jun is later than 22 May, so the server sends the file with its new Last-Modified,
        // which reaches the listener unchanged.
        assertEquals("result true Mon, 01 Jun 2015 00:00:00 GMT", loadBeers(true, since));
        assertEquals(Arrays.asList("Copper Road Reserve"), rows("SELECT name FROM Beer WHERE _id = 102"));
    }
}
