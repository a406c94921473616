package net.welravia.android.gabs.presentation.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.LocationModel;
import net.welravia.android.gabs.presentation.view.drawer.DrawerCallback;
import net.welravia.android.gabs.presentation.view.fragment.BeerListFragment;
import net.welravia.android.gabs.presentation.view.fragment.EventListFragment;
import net.welravia.android.gabs.presentation.view.fragment.FoodListFragment;
import net.welravia.android.gabs.presentation.view.fragment.NavigationDrawerFragment;
import net.welravia.android.gabs.presentation.view.fragment.PaddleListFragment;
import net.welravia.android.gabs.presentation.view.fragment.StandListFragment;
import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.util.AppPreferences;
import net.welravia.android.gabs.util.ConnectivityChecker;

/**
 * Hosts the list fragments in content_frame and tracks two indices: location, the city, which
 * getLocation also returns; and position, the drawer list from 0 to 4.
 */
public class MainActivity extends AppCompatActivity implements LocationSource, DrawerCallback {

	public static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Order matches onItemSelected indices 0 to 4, and position indexes this array, so the two must
	 * stay in step.
	 */
	private static final String[] TITLES = { "Beers", "Paddles", "Events", "Food", "Stands" };

	NavigationDrawerFragment drawerFragment;
	ConnectivityChecker networkChecker;

	int location;

	AppPreferences preferenceStore;

	private TextView locationText, venueText;	// for nav drawer
	private AppHelper appHelper;
	private boolean drawerIndicator;
	private int position;
	private Toolbar toolbar;

	// shows the selected city on the nav drawer and stores it
	private void selectLocation(int position) {
		// position here is a city index, not the drawer position field. The choice goes to the
		// drawer text, LocationModel, the location field and the stored preference, so every later
		// read sees the same city.
		locationText.setText(appHelper.getCityName(position));
		venueText.setText(appHelper.getVenueAddress(position));
		LocationModel.getInstance().setLocation(position);
		this.location = position;
		preferenceStore.putInt(preferenceStore.getLocationKey(), location);
	}

	private void openAboutPage(int page) {
		// launch about activity page
		Intent intent = new Intent(this, AboutActivity.class);
		Bundle args = new Bundle();
		args.putInt("about_page", page);
		intent.putExtras(args);
		startActivity(intent);
	}

	final void refreshFragmentLocation() {
		// PaddleListFragment is created without a location, so it is not updated here. Any other
		// fragment type is left as is.
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

		// update current fragment location
		if (currentFragment instanceof BeerListFragment) {
			((BeerListFragment)currentFragment).setLocation(location);
		}
		else if (currentFragment instanceof EventListFragment) {
			((EventListFragment)currentFragment).setLocation(location);
		}
		else if (currentFragment instanceof FoodListFragment) {
			((FoodListFragment)currentFragment).setLocation(location);
		}
		else if (currentFragment instanceof StandListFragment) {
			((StandListFragment)currentFragment).setLocation(location);
		}
	}

	final void showVenueDialog() {
		// show a radio button dialog for choosing location
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		dialog.setTitle(getResources().getString(R.string.venue));
		// Item order fixes the location values: index 0 is melbourne and 1 is sydney. The current
		// location is preselected.
		dialog.setSingleChoiceItems(new String[]{getResources().getString(R.string.melbourne), getResources().getString(R.string.sydney)}, location,
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int selected) {
					// The checked row is read from the dialog's list. location is assigned before
					// refreshFragmentLocation reads it.
					location = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
					selectLocation(location);
					refreshFragmentLocation();
					dialogInterface.dismiss();
				}
			});
		dialog.create().show();
	}

	@Override
	public int getLocation() {
		return location;
	}

	// handle clicks from drawer fragment
	@Override
	public void onItemSelected(int index) {

		// current fragment in the content frame
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

		// Indices 0 to 4 reuse the fragment already in content_frame when it has the right type,
		// and otherwise create one for the current location. Indices 5 to 10 open other screens
		// and leave position unchanged, so the title stays on the last list.
		switch (index) {
			case 0:
				position = index;
				if (fragment == null || !(fragment instanceof BeerListFragment)) {
					fragment = BeerListFragment.newInstance(location);
				}
				break;
			case 1:
				position = index;
				if (fragment == null || !(fragment instanceof PaddleListFragment)) {
					fragment = PaddleListFragment.newInstance();
				}
				break;
			case 2:
				position = index;
				if (fragment == null || !(fragment instanceof EventListFragment)) {
					fragment = EventListFragment.newInstance(location);
				}
				break;
			case 3:
				position = index;
				if (fragment == null || !(fragment instanceof FoodListFragment)) {
					fragment = FoodListFragment.newInstanceForLocation(location);
				}
				break;
			case 4:
				position = index;
				if (fragment == null || !(fragment instanceof StandListFragment)) {
					fragment = StandListFragment.newInstance(location);
				}
				break;
			case 5:
				// vote online option
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.peoples_choice_url)));
				startActivity(intent);
				break;
			case 6:
				intent = new Intent(this, SettingsActivity.class);
				startActivity(intent);
				break;
			case 7:
				// buy tickets option
				if (networkChecker.isConnected()) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.buy_tickets_url)));
					startActivity(intent);
				}
				else
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.required_network_connection), Toast.LENGTH_LONG)
						.show();
				break;
			case 8:
				openAboutPage(0);
				break;
			case 9:
				openAboutPage(1);
				break;
			case 10:
				openAboutPage(2);
				break;
			default:
				break;
		}

		// replace fragment
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		}

		// update title
		if (position < TITLES.length)
			setTitle(TITLES[position]);
	}

	@Override
	public void setDrawerEnabled(boolean flag) {
		this.drawerIndicator = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// preferenceStore must exist before selectLocation, which writes the choice back.
		preferenceStore = AppPreferences.getInstance(this);
		// check if location was set previously: the drawer shows the first list for it as soon as
		// the layout is inflated.
		location = preferenceStore.getInt(preferenceStore.getLocationKey());
		// -1 is treated as no saved choice and falls back to the first city, index 0.
		if (location == -1)
			location = 0;
		setContentView(R.layout.activity_main);

		// lock orientation as portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// set up navigation drawer
		drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
		drawerFragment.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

		// helper for city names and venues
		appHelper = AppHelper.getInstance(this);

		// add location and venue text fields
		locationText = (TextView) findViewById(R.id.navigation_drawer_account_information_location);
		venueText = (TextView) findViewById(R.id.navigation_drawer_account_information_venue);

		// add listener to open location select
		RelativeLayout accountSection = (RelativeLayout) findViewById(R.id.navigation_drawer_account_section);
		accountSection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showVenueDialog();
			}
		});

		// This title is only shown because toolbar was assigned above.
		setTitle(TITLES[0]);
		networkChecker = ConnectivityChecker.getInstance(this);

		// restore the selected location from bundle state, and select it on navigation drawer
		if (savedInstanceState != null) {
			// retrieve state
			location = savedInstanceState.getInt("CURRENT_LOCATION");
			position = savedInstanceState.getInt("CURRENT_POSITION");
			// A saved position is always 0 to 4, since onItemSelected only stores those values, so
			// this TITLES index is in range.
			setTitle(TITLES[position]);
		}

		// show the location on the drawer
		selectLocation(location);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// save location and position
		outState.putInt("CURRENT_LOCATION", location);
		// Keys must match the ones read back in onCreate.
		outState.putInt("CURRENT_POSITION", position);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Calls made before toolbar is assigned, including any during super.onCreate, are dropped.
	 */
	@Override
	public void setTitle(CharSequence title) {
		// ignore titles set before the toolbar exists
		if (toolbar == null)
			return;

		getSupportActionBar().setTitle(title);
	}
}
