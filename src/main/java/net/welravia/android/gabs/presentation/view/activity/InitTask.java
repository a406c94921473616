/*
 * Drives one stage of the splash screen's data load as an AsyncTask. onPreExecute runs first. It
 * either reports that a forced update needs a network and cancels, or sets the splash title and
 * shows progress. doInBackground then picks a model by its first parameter, 0 to 4, and starts
 * that model's fetch. Each model gets the application context and the shared listener; stages 1 to
 * 4 also get the forceUpdate flag and the stored last-modified value. The task reads the splash
 * activity's views, preference store, network checker and stage directly, so the activity must
 * have set these before execute.
 */
package net.welravia.android.gabs.presentation.view.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.repository.rest.model.FestivalBeerModel;
import net.welravia.android.gabs.repository.rest.model.FestivalEventModel;
import net.welravia.android.gabs.repository.rest.model.FestivalFoodModel;
import net.welravia.android.gabs.repository.rest.model.FestivalStandModel;
import net.welravia.android.gabs.repository.rest.model.FestivalTaxonomyModel;

class InitTask extends AsyncTask<Integer, Void, Void> {
  /**
   * Handed to each model; load outcomes reach the caller through it rather than through
   * onPostExecute.
   */
  LoadListener listener;
  int step;
  boolean forceUpdate;
  
  final SplashActivity splash;
  
  public InitTask(SplashActivity splash, LoadListener listener, int step, boolean forceUpdate) {
    this.splash = splash;
    this.listener = listener;
    this.forceUpdate = forceUpdate;
    this.step = step;
  }

  @Override
  protected Void doInBackground(Integer... params) {
    if (!isCancelled()) {
      // Only 0 to 4 select a stage: a larger value fails this test and a negative one matches no
      // case, so either does nothing.
      if (params[0] <= 4) {
        switch (params[0]) {
          case 0:
            Log.d(SplashActivity.TAG, "Taxonomy Init");
            // Unlike stages 1 to 4, the taxonomy model gets neither forceUpdate nor a stored
            // last-modified value.
            FestivalTaxonomyModel taxonomyModel = new FestivalTaxonomyModel(splash.getApplicationContext(), listener);
            taxonomyModel.getTaxonomyList();
            break;
          case 1:
            Log.d(SplashActivity.TAG, "Beer Init " + forceUpdate + " mod " + 
                splash.preferenceStore.getString(splash.preferenceStore.getBeerLastModifiedKey(), ""));
            // The stored beer last-modified value is read again here for the model; when none is
            // stored it is the empty string.
            FestivalBeerModel beerModel = new FestivalBeerModel(
                splash.getApplicationContext(), listener, forceUpdate, 
                splash.preferenceStore.getString(splash.preferenceStore.getBeerLastModifiedKey(), ""));
            beerModel.getFestivalBeerList();
            break;
          case 2:
            Log.d(SplashActivity.TAG, "Event Init " + forceUpdate + " mod " + 
                splash.preferenceStore.getString(splash.preferenceStore.getEventLastModifiedKey(), ""));
            FestivalEventModel eventModel = new FestivalEventModel(
                splash.getApplicationContext(), listener, forceUpdate, 
                splash.preferenceStore.getString(splash.preferenceStore.getEventLastModifiedKey(), ""));
            eventModel.getFestivalEventList();
            break;
          case 3:
            Log.d(SplashActivity.TAG, "Stand Init " + forceUpdate + " mod " + 
                splash.preferenceStore.getString(splash.preferenceStore.getStandLastModifiedKey(), ""));
            FestivalStandModel standModel = new FestivalStandModel(
                splash.getApplicationContext(), listener, forceUpdate, 
                splash.preferenceStore.getString(splash.preferenceStore.getStandLastModifiedKey(), ""));
            standModel.getFestivalStandList();
            break;
          case 4:
            Log.d(SplashActivity.TAG, "Food Init " + forceUpdate  + " mod " + 
                splash.preferenceStore.getString(splash.preferenceStore.getFoodLastModifiedKey(), ""));
            FestivalFoodModel foodModel = new FestivalFoodModel(
                splash.getApplicationContext(), listener, forceUpdate, 
                splash.preferenceStore.getString(splash.preferenceStore.getFoodLastModifiedKey(), ""));
            foodModel.getFestivalFoodList();
            break;
        }
      }
    }
    return null;
  }
  
  @Override
  protected void onPostExecute(Void result) {
    // Does nothing beyond the superclass; the task returns null and any outcome is reported by the
    // model through listener.
    super.onPostExecute(result);
  }
  
  @Override
  protected void onPreExecute() {
    // A forced update needs the network. When offline, the task shows the retry button, hides the
    // progress bar and cancels itself, so doInBackground does nothing.
    if (forceUpdate && !splash.networkChecker.isConnected()) {
      splash.progressTitleView.setText(splash.getResources().getString(R.string.requires_network));
      splash.retryButton.setVisibility(View.VISIBLE);
      splash.progressBar.setVisibility(View.GONE);
      cancel(true);
    } else {
      if (forceUpdate) {
        splash.progressTitleView.setText(splash.getResources().getString(R.string.checking_for_updates));
      } else {
        // The title names splash.stage as read now, not the stage number passed to execute.
        splash.progressTitleView.setText(splash.getResources().getString(R.string.splash_initialising_title) + " " + 
          SplashActivity.getTypeName(splash.stage));
      }
      splash.progressBar.setVisibility(View.VISIBLE);
      // This is the window's indeterminate spinner, separate from splash.progressBar above.
      splash.setProgressBarIndeterminateVisibility(true);
    }
    super.onPreExecute();
  }
}
