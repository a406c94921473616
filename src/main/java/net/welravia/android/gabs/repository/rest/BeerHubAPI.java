package net.welravia.android.gabs.repository.rest;

import java.util.List;

import net.welravia.android.gabs.repository.rest.model.FestivalBeer;
import net.welravia.android.gabs.repository.rest.model.FestivalEvent;
import net.welravia.android.gabs.repository.rest.model.FestivalFood;
import net.welravia.android.gabs.repository.rest.model.FestivalStand;
import net.welravia.android.gabs.repository.rest.model.Taxonomy;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.http.GET;

/**
 * Interface defines the endpoints on the API, and the type of data they
 * will return.
 */
public interface BeerHubAPI {

    // Create a reference pointer to the API server.
    public static final String BASE_URL = "http://festival-data.example/api";

    /**
     * The setting, a system property, that points the app at another festival data server than
     * BASE_URL, e.g. -Dgabs.festival_data_url=http://127.0.0.1:8080 for the stand-in in stubs/.
     */
    public static final String BASE_URL_SETTING = "gabs.festival_data_url";

    /**
     * The API on the server that the setting names. Each request sends If-Modified-Since when
     * ifModifiedSince is not null.
     */
    static BeerHubAPI create(final String ifModifiedSince) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(System.getProperty(BASE_URL_SETTING, BASE_URL));
        if (ifModifiedSince != null) {
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("If-Modified-Since", ifModifiedSince);
                }
            });
        }
        return builder.build().create(BeerHubAPI.class);
    }

    // Define the end points for the API calls that will used...
    @GET("/v1/beers")
    public void getBeers(Callback<List<FestivalBeer>> callback);

    /**
     * Events come back as one FestivalEvent object, not a list like the other endpoints.
     */
    @GET("/v1/events")
    public void getEvents(Callback<FestivalEvent> callback);

    /**
     * Each call is asynchronous: it returns at once and the result or failure arrives through the
     * Callback.
     */
    @GET("/v1/food")
    public void getFoods(Callback<List<FestivalFood>> callback);

    @GET("/v1/stands")
    public void getStands(Callback<List<FestivalStand>> callback);

    @GET("/v1/taxonomy")
    public void getTaxonomy(Callback<List<Taxonomy>> callback);

} // Bracket to end of the API function list and interface...
