/*
 * Shows one food vendor. onCreate reads the vendor id from the launching intent, binds the text
 * views and hands the id to a FoodVendorDetailPresenter, which gets this activity as its view. The
 * details come back through showFoodVendorDetail, which fills the texts and puts that vendor's
 * food list fragment into content_food_list. The screen is locked to portrait, and its up button
 * closes it.
 */
package net.welravia.android.gabs.presentation.view.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.FoodVendorDetailModel;
import net.welravia.android.gabs.presentation.view.FoodVendorDetailView;
import net.welravia.android.gabs.presentation.view.fragment.FoodListFragment;
import net.welravia.android.gabs.presentation.view.presenter.FoodVendorDetailPresenter;

public class FoodVendorDetailActivity extends AppCompatActivity implements View.OnClickListener, FoodVendorDetailView {

	private static final String TAG = FoodVendorDetailActivity.class.getSimpleName();

	private long foodVendorId;

	private TextView nameView, descriptionView, taglineView, websiteView;
	private LinearLayout headerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_vendor_detail);

		// lock orientation as portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setElevation(0.0F);

		// get passed arguments
		Bundle extras = getIntent().getExtras();
		// The extra key is case sensitive and must match the sender exactly; with no such extra
		// the id is 0, and that 0 is still passed to the presenter.
		foodVendorId = extras.getLong("food_vendor_Id", 0);

		// set up global content views
		nameView = (TextView) findViewById(R.id.food_vendor_detail_name);
		descriptionView = (TextView) findViewById(R.id.food_vendor_description);
		taglineView = (TextView) findViewById(R.id.food_vendor_tagline);
		websiteView = (TextView) findViewById(R.id.food_vendor_website);
		headerLayout = (LinearLayout) findViewById(R.id.food_vendor_header_detail);

		loadFoodVendor();
	}

	private void loadFoodVendor() {
		// A new presenter is made on each call and kept only in this local, so this activity holds
		// no reference to it after loadVendorDetails returns.
		FoodVendorDetailPresenter presenter = new FoodVendorDetailPresenter(this);
		presenter.loadVendorDetails(foodVendorId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty; the up arrow
		// set in onCreate is handled in onOptionsItemSelected.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean flag;

		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				flag = true;
				break;

			default:
				flag = super.onOptionsItemSelected(item);
				break;

		}

		return flag;
	}

	@Override
	public void showProgress() {
	}

	@Override
	public void hideProgress() {
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void showFoodVendorDetail(FoodVendorDetailModel item) {
		descriptionView.setText(item.getDescription());
		websiteView.setText(item.getWebsite());
		nameView.setText(item.getName());
		taglineView.setText(item.getTagline());

		// load and bind food list
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Each call builds a fresh FoodListFragment from this vendor's food list for
		// content_food_list, whose dishes open in the city that this screen was opened for.
		FoodListFragment foodFragment = FoodListFragment.newInstanceForFoods(item.getFoodList());
		// The location goes into the arguments bundle before the commit, so the fragment finds it
		// there; an intent without the extra gives 0.
		foodFragment.getArguments().putInt("location", getIntent().getIntExtra("location", 0));
		// replace removes any fragment already in the container, so a second call swaps the list
		// rather than stacking another one on top.
		fragmentManager.beginTransaction().replace(R.id.content_food_list, foodFragment).commit();
	}
}
