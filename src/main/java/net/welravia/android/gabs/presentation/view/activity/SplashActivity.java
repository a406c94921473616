/*
 * Runs the first data load, or a later update, as a chain of stages numbered 0 to 4 and then opens
 * MainActivity. Each stage is an InitTask whose LoadListener callbacks save that stage's
 * last-modified value, advance the shared stage counter and start the next task, so stages run one
 * at a time and in order. A failed stage shows the retry button, and onClick resumes from the
 * counter. Once the counter passes 4, completeSetup records in preferences that setup is done.
 */
package net.welravia.android.gabs.presentation.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.scheduler.SoldOutAlarmReceiver;
import net.welravia.android.gabs.util.AppPreferences;
import net.welravia.android.gabs.util.ConnectivityChecker;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

	static final String TAG = SplashActivity.class.getSimpleName();

	TextView progressTitleView;
	ConnectivityChecker networkChecker;
	AppPreferences preferenceStore = null;
	Button retryButton;
	ProgressBar progressBar;

	boolean isUpdate;
	/**
	 * Index of the next stage to run, shared by both callbacks and onClick; it only grows, and a
	 * value above 4 means every stage is done.
	 */
	int stage = 0;

	/**
	 * Maps a stage number to its preference key (0 taxonomy, 1 beers, 2 events, 3 stands, 4 food),
	 * and any other number stores nothing. Callers pass stage before incrementing it, so the value
	 * lands on the stage that just finished.
	 */
	private void saveLastModified(int type, String lastModified) {
		if (lastModified == null || lastModified.length() == 0) {
			// fall back to the current timestamp
			lastModified = ConnectivityChecker.getCurrentTimestamp();
		}

		switch (type) {
			case 0:
				preferenceStore.putString(preferenceStore.getTaxonomyLastModifiedKey(), lastModified);
				break;
			case 1:
				preferenceStore.putString(preferenceStore.getBeerLastModifiedKey(), lastModified);
				break;
			case 2:
				preferenceStore.putString(preferenceStore.getEventLastModifiedKey(), lastModified);
				break;
			case 3:
				preferenceStore.putString(preferenceStore.getStandLastModifiedKey(), lastModified);
				break;
			case 4:
				preferenceStore.putString(preferenceStore.getFoodLastModifiedKey(), lastModified);
				break;
		}
	}

	// start initialisation load process by stage
	private void startLoad(int type, final boolean pIsUpdate) {
		Log.d(TAG, "init type " + getTypeName(type) + " isUpdate? " + pIsUpdate);

		// The task gets the current stage and runs with type; every caller passes stage as type,
		// so both name the same step.
		new InitTask(this, new LoadListener() {
			@Override
			public void onLoadState(boolean success) {
				if (success) {
					// This callback carries no last-modified value, so passing null makes
					// saveLastModified store the current timestamp for the finished stage.
					saveLastModified(stage, null);
					stage++;
					// For an update the counter runs 1, 2, 3, 4 and then 5, which is above 4 and
					// ends the chain; a first load starts at 0 and runs five stages.
					if (stage > 4) {
						completeSetup();
					}
					else if (isUpdate && !networkChecker.isConnected()) {
						// prompt retry, network is required for updates
						progressTitleView.setText(getResources().getString(R.string.requires_network));
						// hide progressive bar when task stops
						retryButton.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
					else
						startLoad(stage, pIsUpdate);
				}
				else {
					// prompt retry initialisation failed for stage
					progressTitleView.setText(getResources().getString(R.string.initialisation_failed)
						+ " " + getTypeName(stage));
					// hide progressive bar when task stops
					retryButton.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoadResult(boolean success, String lastModified) {
				Log.d(TAG, "onFinish() " + success + " last modified: " + lastModified);
				if (success) {
					if (lastModified != null)
						saveLastModified(stage, lastModified);
					// If the connection has dropped after this stage, the remaining stages are
					// skipped and MainActivity opens without completeSetup, so none of its three
					// preference writes happen.
					stage++;
					if (stage > 4) {
						// finished all stages, mark setup complete
						completeSetup();
					}
					else if (!networkChecker.isConnected()) // if connection breaks, open
						openMain();
					else
						startLoad(stage, pIsUpdate);
				}
				else {
					// prompt retry initialisation failed for stage
					progressTitleView.setText(getResources().getString(R.string.initialisation_failed)
						+ " " + getTypeName(stage));
					// hide progressive bar when task stops
					retryButton.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			}
		}, stage, pIsUpdate).execute(type);
	}

	// name of a stage, for the log and the progress title
	static String getTypeName(int type) {
		String name = "";
		switch (type) {
			case 0:
				name = "taxonomy";
				break;
			case 1:
				name = "beers";
				break;
			case 2:
				name = "events";
				break;
			case 3:
				name = "stands";
				break;
			case 4:
				name = "food";
				break;
		}
		return name;
	}

	/**
	 * Reads the clock once into cal. Each test divides its milliseconds by 1000 to compare seconds
	 * with a fixed value, and the six calls pass the distinct numbers 1 to 6 as their first
	 * argument.
	 */
	private void scheduleSoldOutAlarms() {
		SoldOutAlarmReceiver alarm = new SoldOutAlarmReceiver();
		Calendar cal = Calendar.getInstance();

		// schedule each alarm only while its cut-off time is still ahead
		if (cal.getTimeInMillis() / 1000 < 1432283400)
			alarm.scheduleSoldOutAlarm(getApplicationContext(), 1, "2015-05-22", "17:00");
		if (cal.getTimeInMillis() / 1000 < 1432346400)
			alarm.scheduleSoldOutAlarm(getApplicationContext(), 2, "2015-05-22", "23:30");
		if (cal.getTimeInMillis() / 1000 < 1432369800)
			alarm.scheduleSoldOutAlarm(getApplicationContext(), 3, "2015-05-23", "17:00");
		if (cal.getTimeInMillis() / 1000 < 1432432800)
			alarm.scheduleSoldOutAlarm(getApplicationContext(), 4, "2015-05-23", "23:30");
		if (cal.getTimeInMillis() / 1000 < 1432951200)
			alarm.scheduleSoldOutAlarm(getApplicationContext(), 5, "2015-05-24", "17:00");
		if (cal.getTimeInMillis() / 1000 < 1432974600)
			alarm.scheduleSoldOutAlarm(getApplicationContext(), 6, "2015-05-30", "17:00");
	}

	// open the main activity and close the splash screen
	final void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * Besides marking setup done, this clears the check-for-updates flag, so the next launch goes
	 * straight to MainActivity unless that flag is set again. It also turns the Untappd location
	 * setting on.
	 */
	final void completeSetup() {
		preferenceStore.putBoolean(preferenceStore.getInitialisedKey(), true);
		preferenceStore.putBoolean(preferenceStore.getCheckForUpdatesKey(), false);
		preferenceStore.putBoolean(preferenceStore.getUntappdUseLocationKey(), true);

		// open the main activity
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * Retry resumes at the stage that failed. After a network stop in onLoadState it resumes at
	 * the stage after the last one saved, since stage had already been advanced.
	 */
	@Override
	public void onClick(View v) {
		retryButton.setVisibility(View.GONE);
		progressTitleView.setText(getResources().getString(R.string.splash_initialising_title));
		startLoad(stage, isUpdate);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// lock orientation as portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		progressTitleView = (TextView) findViewById(R.id.splashProgressTitle);
		retryButton = (Button) findViewById(R.id.mBtRetry);
		retryButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.splashProgressBar);

		// Both must be set before startLoad below, because the load callbacks and saveLastModified
		// read them.
		preferenceStore = AppPreferences.getInstance(this);
		networkChecker = ConnectivityChecker.getInstance(getApplicationContext());

		// schedule sold out alarms
		scheduleSoldOutAlarms();

		// initialise app if necessary
		if (!preferenceStore.getBoolean(preferenceStore.getInitialisedKey())) {
			// initialise the app once
			isUpdate = false;
			startLoad(stage, isUpdate);
		}
		else {
			// check for data updates
			if (preferenceStore.getBoolean(preferenceStore.getCheckForUpdatesKey())) {
				// update data only when connected
				if (networkChecker.isConnected()) {
					// for subsequent times, update app
					stage = 1;
					// An update begins at stage 1, so the taxonomy stage is not run again.
					// isUpdate makes onLoadState pause for a retry if the network drops between
					// stages.
					isUpdate = true;
					startLoad(stage, isUpdate);
				}
				else {
					openMain();
				}
			}
			else {
				openMain();
			}
		}
	}
}
