package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import net.welravia.android.gabs.CheckInPresenter;
import net.welravia.android.gabs.R;
import net.welravia.android.gabs.network.UntappdAPI;
import net.welravia.android.gabs.util.AppPreferences;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedString;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Untappd sign-in, the account in Settings, check-ins from a beer's notes screen and the API. */
@RunWith(RobolectricTestRunner.class)
public class UntappdTest {

    private FestivalDataServer standIn;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        int port = AppHost.pointAtFreePort();
        System.setProperty(CheckInPresenter.UNTAPPD_URL_SETTING, "http://127.0.0.1:" + port);
        standIn = AppHost.startStandIn(port);
        main = AppHost.launch().get();
    }

    @After
    public void tearDown() {
        standIn.stop();
        // The property is cleared so that a later test in the same JVM does not inherit this
        // test's port.
        System.clearProperty(CheckInPresenter.UNTAPPD_URL_SETTING);
    }

    @Test
    public void checkInWithoutAnAccountSignsInThenSendsTheBeer() throws Exception {
        BeerDetailUserNotesActivity notes = openNotes();
        notes.ratingBar.setRating(3.5f);
        // The note is 16 characters repeated ten times, 160 in all; the expected shout below is
        // the first 139 of them plus an ellipsis, so the check-in is cut to 140 characters.
        notes.notesEditText.setText("Resin and pine. ".repeat(10));
        notes.findViewById(R.id.untappd_checkin).performClick();

        UntappdLoginActivity login = signIn(notes);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The login screen returns the issued token under "untappd_auth", and the next assert
        // requires the same token to be stored in the preferences.
        String token = shadowOf(login).getResultIntent().getStringExtra("untappd_auth");
        AppPreferences preferences = AppPreferences.getInstance(notes);
        assertEquals(token, preferences.getString(preferences.getUntappdAuthTokenKey(), null));
        // Robolectric does not deliver the login result to the notes screen by itself, so it is
        // handed over here; only after this can the pending check-in go out.
        shadowOf(notes).receiveResult(new Intent(notes, UntappdLoginActivity.class), Activity.RESULT_OK, shadowOf(login).getResultIntent());

        assertTrue(AppHost.runUntil(() -> !standIn.getCheckIns().isEmpty()));
        assertTrue(AppHost.runUntil(() -> "Checked in".equals(ShadowToast.getTextOfLatestToast())));
        // the first run turned the location switch on: Melbourne's venue
        assertEquals(Map.of("bid", "1001", "timezone", "AEST", "gmt_offset", "+10", "rating", "3.5",
                "shout", "Resin and pine. ".repeat(10).substring(0, 139) + "\u2026", "foursquare_id", "4fab2856be7754c9442f6d36",
                "geolat", "-37.804223", "geolng", "144.971591"), standIn.getCheckIns().get(0));
        // Settings opened later offers the account's removal
        PreferenceFragment settings = openSettings();
        assertEquals("Remove Untappd account", settings.findPreference("gabs_untappd_auth_token").getSummary());
        assertTrue(settings.findPreference("gabs_untappd_use_location").isEnabled());
    }

    @Test
    public void settingsAddsTheAccountTurnsTheLocationOffAndRemovesTheAccount() throws Exception {
        PreferenceFragment settings = openSettings();
        Preference account = settings.findPreference("gabs_untappd_auth_token");
        Preference useLocation = settings.findPreference("gabs_untappd_use_location");
        // Without a signed-in account, the location switch starts disabled.
        assertFalse(useLocation.isEnabled());
        click(settings, account);
        // the collector runs while the user signs in
        System.gc();
        // No result is handed back from the login screen here, so the next two asserts require
        // Settings to notice the new account by itself.
        signIn(settings.getActivity());
        assertEquals("Remove Untappd account", account.getSummary());
        assertTrue(useLocation.isEnabled());
        // This click turns the location switch off, so the check-in below carries no
        // foursquare_id, geolat or geolng; no rating was set either, and the shout is empty.
        click(settings, useLocation);

        BeerDetailUserNotesActivity notes = openNotes();
        notes.findViewById(R.id.untappd_checkin).performClick();
        assertTrue(AppHost.runUntil(() -> !standIn.getCheckIns().isEmpty()));
        assertEquals(Map.of("bid", "1001", "timezone", "AEST", "gmt_offset", "+10", "shout", ""), standIn.getCheckIns().get(0));

        // A second click on the account row removes it, which disables the location switch and
        // clears the stored token.
        click(settings, account);
        assertEquals("Add Untappd account", account.getSummary());
        assertFalse(useLocation.isEnabled());
        AppPreferences preferences = AppPreferences.getInstance(notes);
        assertNull(preferences.getString(preferences.getUntappdAuthTokenKey(), null));
    }

    @Test
    public void aFailedCheckInShowsUntappdsErrorAndRetrySendsAgain() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance(main);
        preferences.putString(preferences.getUntappdAuthTokenKey(), "expired");
        BeerDetailUserNotesActivity notes = openNotes();
        notes.findViewById(R.id.untappd_checkin).performClick();

        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid token", ((TextView) failure.findViewById(android.R.id.message)).getText().toString());
        // The positive button retries the check-in. With the same token it fails again, which
        // shows as a second dialog that differs from the first, and nothing is recorded.
        failure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != failure));
        assertTrue(standIn.getCheckIns().isEmpty());
    }

    @Test
    public void aCheckInThatCannotReachUntappdShowsTheFailure() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance(main);
        preferences.putString(preferences.getUntappdAuthTokenKey(), "token");
        BeerDetailUserNotesActivity notes = openNotes();
        standIn.stop();
        notes.findViewById(R.id.untappd_checkin).performClick();

        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        // This text is the connection failure's own message, not an answer from Untappd.
        assertEquals("Connection refused", ((TextView) failure.findViewById(android.R.id.message)).getText().toString());
    }

    /** The API's other calls: a comment goes to the check-in given, the user info is fetched. */
    @Test
    public void theApiCommentsOnTheGivenCheckInAndFetchesTheUserInfo() {
        List<String> urls = new ArrayList<>();
        UntappdAPI api = new RestAdapter.Builder().setEndpoint("http://untappd.test/v4")
                .setClient(request -> {
                    // Every request is recorded and answered 200 with a small JSON string, so no
                    // real host is contacted.
                    urls.add(request.getUrl());
                    return new Response(request.getUrl(), 200, "OK", List.of(), new TypedString("\"ok\""));
                })
                .setExecutors(Runnable::run, Runnable::run).build().create(UntappdAPI.class);
        api.addComment("token", 7, "Cheers");
        api.getUserInfo(new Callback<Response>() {
            @Override public void success(Response body, Response response) { }
            // A failure is rethrown so that it fails the test instead of being swallowed.
            @Override public void failure(RetrofitError error) { throw error; }
        });
        // The checkin id 7 goes into the path and the token goes into the query; the user info
        // call adds no query.
        assertEquals(List.of("http://untappd.test/v4/checkin/addcomment/7?access_token=token",
                "http://untappd.test/v4/user/info"), urls);
    }

    @Test
    public void offlineNeitherSignsInNorChecksIn() throws Exception {
        BeerDetailUserNotesActivity notes = openNotes();
        ConnectivityManager manager = (ConnectivityManager) notes.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        notes.findViewById(R.id.untappd_checkin).performClick();
        assertEquals("This needs a network connection", ShadowToast.getTextOfLatestToast());
        // Offline, the check-in neither starts the login screen nor sends anything; it only shows
        // the toast.
        assertNull(shadowOf(notes).getNextStartedActivity());

        PreferenceFragment settings = openSettings();
        click(settings, settings.findPreference("gabs_untappd_auth_token"));
        // From Settings, the login screen is still started, but it closes at once with
        // RESULT_CANCELED.
        UntappdLoginActivity login = AppHost.follow(settings.getActivity(), UntappdLoginActivity.class);
        assertEquals("A network connection is required", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    /** Beers (the start's list) → Pine Ridge IPA → its notes entry. */
    private BeerDetailUserNotesActivity openNotes() throws Exception {
        RecyclerView list = main.findViewById(R.id.content_frame).findViewById(R.id.recycler_view_beer_list);
        // The list fills asynchronously, so the helper waits until the row is bound before
        // clicking it.
        assertTrue(AppHost.runUntil(() -> row(list, "Pine Ridge IPA") != null));
        row(list, "Pine Ridge IPA").performClick();
        BeerDetailActivity detail = AppHost.follow(main, BeerDetailActivity.class);
        // Waiting for the title makes sure the detail screen has loaded this beer before its menu
        // is used.
        assertTrue(AppHost.runUntil(() -> "Pine Ridge IPA".equals(detail.getSupportActionBar().getTitle())));
        shadowOf(detail).clickMenuItem(R.id.action_user_notes);
        return AppHost.follow(detail, BeerDetailUserNotesActivity.class);
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the children currently laid out are searched, so a row scrolled off screen, or
            // not yet bound, gives null.
            if (SplashActivityTest.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** The drawer's Settings item. */
    private PreferenceFragment openSettings() {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Idling lets the drawer finish opening and lay out its list before a holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        // This relies on Settings being at adapter position 6; if that holder is not laid out, the
        // lookup returns null and the click throws.
        drawer.findViewHolderForAdapterPosition(6).itemView.performClick();
        SettingsActivity activity = AppHost.follow(main, SettingsActivity.class);
        // The settings screen puts its PreferenceFragment in the window's content view.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the preference's row in the settings list. */
    private static void click(PreferenceFragment settings, Preference preference) {
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Preferences are matched by identity. Child index i is used as the row of position i,
            // which matches only while the list shows its first row at the top.
            if (list.getItemAtPosition(i) == preference) list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    /**
     * The sign-in screen that the activity started: the test follows the stand-in's redirect and
     * hands the page the WebView would reach, with its "/" after the host, to the screen's client.
     */
    private UntappdLoginActivity signIn(Activity from) throws Exception {
        UntappdLoginActivity login = AppHost.follow(from, UntappdLoginActivity.class);
        WebView web = login.findViewById(R.id.activity_webview);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302's Location header, which carries the token after
        // the "#", can be read.
        connection.setInstanceFollowRedirects(false);
        String reached = connection.getHeaderField("Location").replace("localhost#", "localhost/#");
        shadowOf(web).getWebViewClient().onPageFinished(web, reached);
        // The login screen has to close once it has read the token from the finished page.
        assertTrue(login.isFinishing());
        return login;
    }
}
