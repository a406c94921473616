/*
 * Retrofit interface for Untappd endpoints. checkIn posts a URL-encoded form with the token as a
 * query parameter, and getUserInfo fetches user info; both hand the raw Response to a Callback
 * asynchronously. addComment returns its result directly to the caller.
 */
package net.welravia.android.gabs.network;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UntappdAPI
{
    @FormUrlEncoded
    @POST("/checkin/add")
    public void checkIn(@Query("access_token") String accessToken, @Field("bid") long id, @Field("timezone") String timezone,
                      @Field("gmt_offset") String gmtOffset, @Field("rating") Float rating, @Field("shout") String shout,
                      @Field("foursquare_id") String foursquareId, @Field("geolat") Double latitude, @Field("geolng") Double longitude,
                      Callback<Response> callback);

    @GET("/user/info")
    public void getUserInfo(Callback<Response> callback);

    /**
     * The comment goes in the request body rather than in a form field.
     */
    @POST("/checkin/addcomment/{checkin_id}")
    public String addComment(@Query("access_token") String accessToken, @Path("checkin_id") long checkinId, @Body String comment);
}
