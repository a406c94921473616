package net.welravia.android.gabs.repository.rest.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import net.welravia.android.gabs.presentation.view.activity.LoadListener;
import net.welravia.android.gabs.repository.rest.BeerHubAPI;
import net.welravia.android.gabs.util.ConnectivityChecker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * What the festival data loads from BeerHubAPI share. Retrofit hands the list to the main thread;
 * it is written through the mappers off it, and the outcome is reported once to the LoadListener,
 * on the main thread. A full load reports onLoadState: true once every row is saved, false on a
 * failure or an empty list. An update sends If-Modified-Since, applies the rows through the
 * mappers' update path and reports onLoadResult(true, the response's Last-Modified), or
 * onLoadResult(true, null) when nothing changed.
 */
abstract class FestivalModel<T> implements Callback<List<T>> {

    static final String TAG = FestivalModel.class.getSimpleName();

    Context mContext;
    LoadListener mCallback;

    private boolean mIsUpdate;
    private String mLastModified;

    FestivalModel(Context context, LoadListener callback, boolean isUpdate, String lastModified) {
        this.mContext = context;
        this.mCallback = callback;
        this.mIsUpdate = isUpdate;
        this.mLastModified = lastModified;
    }

    /**
     * The API to call. An update with no stored last-modified value asks for all that changed
     * since the stored default.
     */
    final BeerHubAPI api() {
        if (mIsUpdate && mLastModified.length() == 0) {
            mLastModified = ConnectivityChecker.getLastModified();
        }
        return BeerHubAPI.create(mIsUpdate ? mLastModified : null);
    }

    /**
     * Writes the list through the mappers, off the main thread: saves each row on a full load,
     * updates it on an update.
     */
    abstract void write(List<T> list, boolean isUpdate);

    @Override
    public void success(final List<T> list, Response response) {
        if (list == null || list.isEmpty()) {
            if (mIsUpdate) {
                mCallback.onLoadResult(true, null);
            } else {
                mCallback.onLoadState(false);
            }
            return;
        }
        String lastModified = null;
        for (Header header : response.getHeaders()) {
            if ("Last-Modified".equalsIgnoreCase(header.getName())) {
                lastModified = header.getValue();
            }
        }
        final String header = lastModified;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                write(list, mIsUpdate);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (mIsUpdate) {
                    mCallback.onLoadResult(true, header);
                } else {
                    mCallback.onLoadState(true);
                }
            }
        }.execute();
    }

    @Override
    public void failure(RetrofitError error) {
        // Retrofit counts a 304 Not Modified as a failure.
        if (mIsUpdate && error.getResponse() != null && error.getResponse().getStatus() == 304) {
            mCallback.onLoadResult(true, null);
        } else {
            Log.d(TAG, "Festival data load failed: " + error.getMessage());
            mCallback.onLoadState(false);
        }
    }
}
