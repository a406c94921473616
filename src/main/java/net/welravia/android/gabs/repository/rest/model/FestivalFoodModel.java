/*
 * Loads the festival food list from a JSON array bundled as a raw resource and either hands it to
 * a list callback or writes it to the database. A caller builds the model and calls
 * getFestivalFoodList, which starts a fetch task that parses the array off the main thread. The
 * anonymous listener then runs on the main thread with the result and routes it. With a list
 * callback, the list goes there unchanged. Otherwise a non-empty list starts a save task that
 * reports through LoadListener.onLoadState. The fetch task reaches the resources through the
 * model's shared mContext.
 */
package net.welravia.android.gabs.repository.rest.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.presentation.view.activity.LoadListener;
import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.mapper.FoodMapper;
import net.welravia.android.gabs.repository.rest.BeerHubAPI;
import net.welravia.android.gabs.util.ConnectivityChecker;

public class FestivalFoodModel {

    /**
     * Package-private and static so the nested static task classes can log under the same tag.
     */
    static final String TAG = FestivalFoodModel.class.getSimpleName();

    /**
     * Read by the fetch task through its model reference to open the raw resource.
     */
    Context mContext;
    LoadListener mCallback;
    /**
     * Set only by the list-callback constructor; when non-null it takes precedence, so nothing is
     * saved and mCallback is not needed on those paths.
     */
    private IFestivalFoodModelCallback mListCallback;

    /**
     * Both values are passed to the fetch task, which replaces an empty mLastModified with
     * ConnectivityChecker.getLastModified() when mIsUpdate is true.
     */
    private boolean mIsUpdate;
    private String mLastModified;

    /**
     * Public constructor to obtain new Festival Food data
     */
    public FestivalFoodModel(Context context, LoadListener callback, boolean isUpdate, String lastModified) {
        // mListCallback stays null here, so a successful read is saved to the database and the
        // outcome goes to the LoadListener.
        this.mCallback = callback;
        this.mContext = context;
        this.mIsUpdate = isUpdate;
        this.mLastModified = lastModified;
    }

    /**
     * Public constructor taking a list callback, which is handed the food list as read instead of
     * it being saved
     */
    public FestivalFoodModel(Context context, IFestivalFoodModelCallback callback) {
        // mIsUpdate stays false and mLastModified null, so the fetch task creates its API with a
        // null value.
        this.mContext = context;
        this.mListCallback = callback;
    }

    public interface IFestivalFoodModelCallback {
        /** The food list as read from the bundled file, or null when it could not be read. */
        void saveFestivalFoods(List<FestivalFood> list);
    }

    /**
     * Insert food into DB from file
     */
    final void saveFoods(List<FestivalFood> list) {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once.
        SaveFoodAsyncTask t = new SaveFoodAsyncTask(this, mContext, mCallback);
        t.execute(list);
    }

    final void updateFoodList(List<FestivalFood> list, String header) {
        Log.d(TAG, "updateFoodList");

        // The header is carried through to onLoadResult after the rows are written.
        UpdateFoodAsyncTask updateTask = new UpdateFoodAsyncTask(this, mContext, mCallback, header);
        updateTask.execute(list);
    }

    /**
     * Loads the Festival Food list from the bundled JSON resource
     */
    public void getFestivalFoodList() {
        Log.d(TAG, "getFestivalFoodList() update? " + mIsUpdate);

        // The listener's methods are called from onPostExecute, so they run on the main thread and
        // may read the outer fields directly.
        FetchFestivalFoodsAsyncTask asyncTask = new FetchFestivalFoodsAsyncTask(this,
                new AsyncListenerFoodList() {
                    @Override
                    public void failure() {
                        Log.d(TAG, "Food update failure");
                        if (mListCallback != null) {
                            mListCallback.saveFestivalFoods(null);
                        } else {
                            mCallback.onLoadState(false);
                        }
                    }

                    @Override
                    public void saveFoodList(List<FestivalFood> list) {
                        // A list callback is handed the list. Otherwise an empty or null list counts
                        // as a failed load and nothing is written.
                        if (mListCallback != null) {
                            mListCallback.saveFestivalFoods(list);
                        } else if (list != null && list.size() > 0) {
                            saveFoods(list);
                        } else {
                            mCallback.onLoadState(false);
                        }
                    }

                    @Override
                    public void updateFood(List<FestivalFood> list, String header) {
                        Log.d(TAG, "updateFoodList()");

                        // An empty or null list writes nothing but still reports success, with a
                        // null header.
                        if (list != null && list.size() > 0) {
                            updateFoodList(list, header);
                        } else {
                            mCallback.onLoadResult(true, null);
                        }
                    }
                }, mIsUpdate, mLastModified);
        // onPreExecute runs on the calling thread before doInBackground starts on a worker thread,
        // so this must be called from the main thread.
        asyncTask.execute();
    }

    static class FetchFestivalFoodsAsyncTask extends AsyncTask<Void, String, List<FestivalFood>> {

        final FestivalFoodModel model;

        BeerHubAPI api;

        AsyncListenerFoodList mCallback;
        boolean mIsUpdate;
        String mLastModified;

        public FetchFestivalFoodsAsyncTask(FestivalFoodModel model, AsyncListenerFoodList callback, boolean isUpdate, String lastModified) {
            this.model = model;
            this.mCallback = callback;
            this.mIsUpdate = isUpdate;
            this.mLastModified = lastModified;
        }

        @Override
        protected List<FestivalFood> doInBackground(Void... params) {
            Log.d(TAG, "Loading Festival Food from local");

            // An empty JSON array gives an empty list, not null; saveFoodList then counts it as a
            // failed load when there is no list callback.
            List<FestivalFood> foods = new ArrayList<>();

            JsonReader reader = null;
            try {
                InputStream is = new BufferedInputStream(model.mContext.getResources().openRawResource(R.raw.food));
                reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
                // The top level must be an array; any other shape throws and falls to the general
                // catch below, which returns null.
                reader.beginArray();

                Gson gson = new Gson();
                while (reader.hasNext()) {
                    // A bad element fails the whole load.
                    try {
                        // Gson consumes exactly one array element from the shared reader per call,
                        // which keeps the hasNext loop in step.
                        FestivalFood t = gson.fromJson(reader, FestivalFood.class);
                        foods.add(t);
                    } catch (JsonSyntaxException e) {
                        Log.e(TAG, "Festival Food JSON is malformed : " + e.getLocalizedMessage());
                        return null;
                    }
                }
            } catch (MalformedJsonException e) {
                Log.e(TAG, "Festival Food JSON is malformed : " + e.getLocalizedMessage());
                return null;
            } catch (Exception e) {
                Log.e(TAG, "Uncaught exception whilst parsing Festival Food JSON: " + e.getLocalizedMessage());
                return null;
            } finally {
                // Closing the reader closes the resource stream under it.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    // the food was read before this point, so the result stands
                }
            }

            // Reached only after every element of the array parsed.
            return foods;
        }

        /**
         * Reports once, on the main thread: null stands for a failed read.
         */
        @Override
        protected void onPostExecute(List<FestivalFood> foods) {
            super.onPostExecute(foods);
            if (foods == null) {
                mCallback.failure();
            } else {
                mCallback.saveFoodList(foods);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Example: isUpdate true with "" takes the value from ConnectivityChecker; isUpdate
            // false keeps mLastModified unused and the API gets null.
            if (mIsUpdate) {
                if (mLastModified.length() == 0) {
                    mLastModified = ConnectivityChecker.getLastModified();
                }
            }

            api = BeerHubAPI.create(mIsUpdate ? mLastModified : null);
        }
    }

    static class SaveFoodAsyncTask extends AsyncTask<List<FestivalFood>, Void, Boolean> {

        final FestivalFoodModel model;

        Context mContext;
        LoadListener mCallback;
        BeerDatabase mDBHelper;

        public SaveFoodAsyncTask(FestivalFoodModel model, Context context, LoadListener callback) {
            this.model = model;
            this.mContext = context;
            this.mCallback = callback;
        }

        @Override
        protected Boolean doInBackground(List<FestivalFood>... params) {
            // Only the first list passed to execute is processed.
            List<FestivalFood> list = params[0];

            FoodMapper foodMapper = new FoodMapper(mContext);

            for (FestivalFood f : list) {
                // Each food is mapped to an entity and saved one at a time in list order.
                foodMapper.save(foodMapper.toEntity(f));
            }

            // True is returned once every entry has gone through the mapper.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread, where the listener may update the UI.
            mCallback.onLoadState(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDBHelper = BeerDatabase.getInstance(mContext);
        }
    }

    static class UpdateFoodAsyncTask extends AsyncTask<List<FestivalFood>, Void, Boolean> {

        final FestivalFoodModel model;

        BeerDatabase mDBHelper;
        LoadListener mCallback;
        Context mContext;
        String mLastModified;

        public UpdateFoodAsyncTask(FestivalFoodModel model, Context context, LoadListener callback, String header) {
            this.model = model;
            this.mContext = context;
            this.mCallback = callback;
            // The header is kept under mLastModified only to be handed back in onLoadResult.
            this.mLastModified = header;
        }

        @Override
        protected Boolean doInBackground(List<FestivalFood>... params) {
            List<FestivalFood> list = params[0];

            FoodMapper foodMapper = new FoodMapper(mContext);

            // Each listed food overwrites its row: the mapper's delete runs updateFood.
            for (FestivalFood f : list) {
                foodMapper.delete(foodMapper.toEntity(f));
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Reports success together with the header given to updateFoodList.
            mCallback.onLoadResult(true, mLastModified);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDBHelper = BeerDatabase.getInstance(mContext);
        }
    }

    /**
     * The fetch task's outcome contract: failure for a null read, saveFoodList for a parsed list,
     * and updateFood for the update path that passes a header.
     */
    interface AsyncListenerFoodList {
        void failure();
        void saveFoodList(List<FestivalFood> list);
        void updateFood(List<FestivalFood> list, String header);
    }
}
