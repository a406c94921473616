package net.welravia.android.gabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.welravia.android.gabs.presentation.view.CheckInView;
import net.welravia.android.gabs.presentation.view.presenter.BeerNotesPresenter;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A check-in from the notes screen's presenter, sent to the Untappd stand-in that the setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Map<String, Object[]> calls = Festival.calls();
    private FestivalDataServer server;

    @Before
    public void setUp() throws Exception {
        server = new FestivalDataServer(new File(FestivalDataServer.DEFAULT_DATA), 0);
        System.setProperty(CheckInPresenter.UNTAPPD_URL_SETTING, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(CheckInPresenter.UNTAPPD_URL_SETTING);
    }

    /** The token from the sign-in's redirect, taken as the login screen takes it. */
    private String signIn() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(CheckInPresenter.getAuthUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection.getHeaderField("Location").split(".*=")[1];
    }

    private Object[] checkIn(String token) throws Exception {
        new BeerNotesPresenter(Festival.view(CheckInView.class, context, calls)).checkIn(token, true, 0, 101, 4.5f, "Piney");
        return Festival.awaitCall(calls, "showMessage");
    }

    @Test
    public void aCheckInReachesUntappdAndReportsSuccess() throws Exception {
        assertEquals(200, checkIn(signIn())[0]);
        assertEquals(Map.of("bid", "101", "timezone", "AEST", "gmt_offset", "+10", "rating", "4.5", "shout", "Piney",
                        "foursquare_id", "4fab2856be7754c9442f6d36", "geolat", "-37.804223", "geolng", "144.971591"),
                server.getCheckIns().get(0));
    }

    @Test
    public void aBadTokenReportsUntappdsErrorDetail() throws Exception {
        Object[] shown = checkIn("not-issued");
        assertEquals(500, shown[0]);
        assertEquals("Invalid token", shown[1]);
        assertTrue(server.getCheckIns().isEmpty());
    }
}
