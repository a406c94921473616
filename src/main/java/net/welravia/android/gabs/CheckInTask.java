package net.welravia.android.gabs;

import android.os.AsyncTask;
import android.util.Log;

import net.welravia.android.gabs.model.UntappdModel;
import net.welravia.android.gabs.network.UntappdAPI;
import net.welravia.android.gabs.network.UntappdError;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Raw AsyncTask: doInBackground receives the UntappdModel array given to execute and returns a
 * String, which onPostExecute casts back.
 */
class CheckInTask extends AsyncTask {

    final CheckInPresenter presenter;
    RestAdapter adapter;
    UntappdAPI api;

    /**
     * Construct a new task with the supplied presenter.
     *
     * @param presenter presenter from parent activity
     */
    CheckInTask(CheckInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so api is set before runCheckIn uses it.
        adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty(CheckInPresenter.UNTAPPD_URL_SETTING, "https://api.untappd.com") + "/v4")
                .build();
        api = adapter.create(UntappdAPI.class);
        if (api == null) {
            Log.e(CheckInPresenter.TAG, "onPreExecute() failed to create apiService");
        }
    }

    /**
     * Only the first model is used. A rating of zero or less, and a latitude or longitude of
     * exactly 0.0, are sent as null, so they count as not supplied.
     */
    protected String runCheckIn(UntappdModel... untappdModel) {
        // Treat shout field, if set and too long, by simply truncating to 139 characters plus ellipsis
        String shout = "";
        if (untappdModel[0].getShout() != null) {
            // A 200-character shout becomes 139 characters plus the ellipsis, 140 in all; exactly
            // 140 is sent unchanged, and null is sent as an empty string.
            shout = untappdModel[0].getShout().length() > 140 ? untappdModel[0].getShout().substring(0, 139) + '\u2026' : untappdModel[0].getShout();
        }

        // Pass the check-in parameters from untappdModel to the Untappd V4 API
        api.checkIn(
                untappdModel[0].getAccessToken(),                                                               // accessToken
                untappdModel[0].getBid(),                                                                       // bid
                untappdModel[0].getTimezone(),                                                                  // timezone
                untappdModel[0].getGmtOffset(),                                                                 // gmtOffset
                (untappdModel[0].getRating() > 0.0) ? untappdModel[0].getRating() : null,                       // rating
                shout,                                                                                          // shout
                untappdModel[0].getFoursquareId(),                                                              // foursquareId
                (untappdModel[0].getGeoLat() != 0.0) ? untappdModel[0].getGeoLat() : null,                      // geoLat
                (untappdModel[0].getGeoLng() != 0.0) ? untappdModel[0].getGeoLng() : null,                      // geoLng
                new Callback() {

                    // Called on a successful Untappd response
                    public void handleResponse(Response response, Response rawResponse) {
                        // The status and reason come from the body object cast in success(), not
                        // from the second Response.
                        presenter.view.onCheckInMessage(response.getStatus(), response.getReason());
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // The error body is parsed as UntappdError so the API's own code and
                        // detail can be shown. A network error has no body: its code is 0 and its
                        // reason the error's own message.
                        UntappdError untappdError = (UntappdError) retrofitError.getBodyAs(UntappdError.class);
                        // Choose debug message over current Untappd status message
                        String reason = untappdError != null ? untappdError.getMeta().getErrorDetail() : retrofitError.getMessage();
                        // Falls back to a fixed message so the view never receives a null reason.
                        if (reason == null) {
                            Log.e(CheckInPresenter.TAG, "No Untappd error detail available");
                            reason = "Unknown error";
                        }
                        presenter.view.onCheckInMessage(untappdError != null ? untappdError.getMeta().getCode() : 0, reason);
                    }

                    @Override
                    public void success(Object o, Response response) {
                        // The body object is treated as a Response and passed first, with the raw
                        // response second.
                        this.handleResponse((Response)o, response);
                    }
                }
        );
        // The API call returns at once; results arrive only through the callback above, so this
        // value says nothing about the outcome.
        return "";
    }

    // a no-op, we've used Retrofit to run the task for us!
    protected void finishCheckIn(String output) {
        super.onPostExecute(output);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds only because checkIn passes an UntappdModel[]; a plain Object[] would
        // throw ClassCastException.
        return runCheckIn((UntappdModel[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishCheckIn((String) result);
    }
}
