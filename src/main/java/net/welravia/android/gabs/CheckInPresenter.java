package net.welravia.android.gabs;

import net.welravia.android.gabs.model.UntappdModel;
import net.welravia.android.gabs.presentation.view.presenter.CheckInCallback;

public class CheckInPresenter {

    /**
     * Also used as the log tag by CheckInTask.
     */
    static final String TAG = CheckInPresenter.class.getSimpleName();

    /**
     * The setting, a system property, that points the Untappd sign-in and API at another server
     * than untappd.com, e.g. -Dgabs.untappd_url=http://127.0.0.1:8080 for the stand-in in stubs/:
     * the sign-in is then at /oauth/authenticate/ and the API under /v4 of that server.
     */
    public static final String UNTAPPD_URL_SETTING = "gabs.untappd_url";

    /**
     * Package-visible so CheckInTask's Retrofit callbacks can report results through it.
     */
    CheckInCallback view;

    /**
     * Construct a new presenter with the supplied CheckInCallback implementation.
     *
     * @param view CheckInCallback implementation
     */
    public CheckInPresenter(CheckInCallback view) {
        this.view = view;
    }

    /**
     * Provides the Untappd authentication URL to complete an 'Implicit Flow' OAuth.
     *
     * @return Untappd authentication URL, including Client ID and Redirect URL
     */
    public static String getAuthUrl() {
        String untappdAuthUrl = System.getProperty(UNTAPPD_URL_SETTING, "https://untappd.com") + "/oauth/authenticate/?client_id=";
        // response_type=token asks for the access token directly in the redirect, as the implicit
        // OAuth flow requires.
        untappdAuthUrl += "YOUR_UNTAPPD_CLIENT_ID" + "&response_type=token&redirect_url=http://localhost";
        return untappdAuthUrl;
    }

    /**
     * For the beer identified, use the Untappd 'beer check in' API to publish a checkin.
     * Checkin will reference the provided geo-location co-ordinates if these have been provided.
     *
     * @param untappdModel encapsulates all possible check-in elements
     */
    public void checkIn(UntappdModel untappdModel) {
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once.
        new CheckInTask(this).execute(new UntappdModel[]{untappdModel});
    }

}
