/*
 * Shows one food item and, unless the launcher asks to hide it, a list of matching beers hosted in
 * a BeerListFragment. onCreate reads the food id, location and hide flag from the intent and binds
 * the views. loadFood then asks FoodDetailPresenter for the item, which arrives in showFoodDetail.
 * Tapping the match header fades the details out and slides the beer list up over them, the
 * top-match header reverses that, and the vendor name opens FoodVendorDetailActivity. Both
 * transitions share originalAlpha and the property animators of contentLayout and beerListLayout,
 * and each clears their listeners when it ends.
 */
package net.welravia.android.gabs.presentation.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.FoodDetailModel;
import net.welravia.android.gabs.presentation.view.FoodDetailView;
import net.welravia.android.gabs.presentation.view.fragment.BeerListFragment;
import net.welravia.android.gabs.presentation.view.presenter.FoodDetailPresenter;

public class FoodDetailActivity extends AppCompatActivity implements View.OnClickListener, FoodDetailView {

    private final static String TAG = FoodDetailActivity.class.getSimpleName();

    private TextView nameText;
    private TextView vendorText;
    private TextView descriptionText;
    private TextView numTokensText;
    private TextView dietaryText;
    private TextView topMatchHeader;
    private TextView matchHeader;
    /**
     * Passed to the beer list fragment and to the vendor screen.
     */
    private int location;
    /**
     * From the "food_hide_suggestion_list" extra; false by default, which shows the beer matches.
     */
    private boolean hideSuggestionList;
    /**
     * Created only when the suggestion list is shown.
     */
    private Fragment beerListFragment;
    private long foodId;
    /**
     * Stored as an int from the food model and widened to long when sent to the vendor screen.
     */
    private int foodVendorId;
    LinearLayout contentLayout;
    LinearLayout beerListLayout;
    LinearLayout topMatchList;
    FrameLayout beerListContainer;
    float originalAlpha;
    /**
     * Duration in milliseconds for the fades; the slides set none and run at the animator's
     * default.
     */
    int animationDuration = 500;
    /**
     * Factor for the accelerate and decelerate interpolators; 1 gives their basic curve.
     */
    int interpolatorFactor = 1;

    private void loadFood() {
        // The presenter is local and not kept, since this screen makes no later calls on it.
        FoodDetailPresenter presenter = new FoodDetailPresenter(this);
        presenter.loadFood(foodId);
    }

    @Override
    public void showFoodDetail(FoodDetailModel food) {
        nameText.setText(food.getName());
        descriptionText.setText(food.getDescription());
        numTokensText.setText(String.valueOf(food.getNumTokens()));

        // getDietary() must not be null. An empty value is shown as "None".
        if(food.getDietary().length()==0)
            dietaryText.setText("None");
        else
            dietaryText.setText(food.getDietary());

        vendorText.setText(food.getFoodVendor());
        // The vendor id is stored before the tap listener is attached, so a vendor tap always has
        // the id for this food.
        foodVendorId = food.getVendorId();
        vendorText.setOnClickListener(this);

        // If hideSuggestionList if false then configure our beer matches list
        if(!hideSuggestionList) {
            // Headers only respond to taps when the list is shown; hidden headers never trigger
            // the transitions.
            matchHeader.setOnClickListener(this);
            topMatchHeader.setOnClickListener(this);
            FragmentManager fm = getSupportFragmentManager();
            // replace swaps out any fragment already in the container instead of stacking a second
            // one.
            beerListFragment = BeerListFragment.newInstance(false, location, foodId);
            fm.beginTransaction().replace(R.id.content_beer_list, beerListFragment).commit();
            beerListFragment.setHasOptionsMenu(false);
        } else {
            matchHeader.setVisibility(View.GONE);
            topMatchHeader.setVisibility(View.GONE);
        }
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

    public void fadeOutDetails() {
        // slideBeerListUp restores this value. Until this method has run once, the value is 0, so
        // the details would fade back to invisible. A tap while the details are already faded keeps
        // the alpha saved before.
        originalAlpha = Math.max(originalAlpha, contentLayout.getAlpha());
        // Step one fades the details to transparent; the slide starts only when that fade ends.
        contentLayout.animate().setDuration(animationDuration).alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Hide the details once they have faded out
                        contentLayout.setVisibility(View.INVISIBLE);


                        // Moves the list up by the details' height, e.g. details 400 px tall put
                        // the list at -400, over where they were. INVISIBLE keeps the layout size,
                        // so the height is still valid here.
                        beerListLayout.animate().translationY(-contentLayout.getHeight())
                                .setInterpolator(new AccelerateInterpolator(interpolatorFactor))
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                        // The list content and top-match bar appear only after the
                                        // slide has finished.
                                        beerListContainer.setVisibility(View.VISIBLE);
                                        topMatchList.setVisibility(View.VISIBLE);

                                        // Clear these listeners so they don't fire on later animations
                                        contentLayout.animate().setListener(null);
                                        beerListLayout.animate().setListener(null);
                                    }
                                });
                    }
                });
    }

    public void slideBeerListUp() {
        // Returns the list to its laid-out position; the details come back only when this slide
        // ends.
        beerListLayout.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator(interpolatorFactor))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Top-match bar goes away and the details fade back to the saved alpha.
                        topMatchList.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        contentLayout.animate().setDuration(animationDuration).alpha(originalAlpha);

                        // Clear these listeners so they don't fire on later animations
                        contentLayout.animate().setListener(null);
                        beerListLayout.animate().setListener(null);
                    }
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        // The list content is removed as the slide starts, so it is not shown
                        // while moving down.
                        beerListContainer.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The two header ids are checked independently; each maps to one direction of the
        // transition. The vendor name opens the vendor's screen.
        if(v instanceof TextView) {

            // The ids are compared in separate ifs; each view has one id, so at most one branch
            // runs per tap.
            if(v.getId() == R.id.food_detail_beer_match_header) {
                fadeOutDetails();
            }

            if(v.getId() == R.id.food_detail_beer_top_match_header) {
                slideBeerListUp();
            }

            if(v.getId() == R.id.food_detail_vendor) {
                Intent intent = new Intent(this, FoodVendorDetailActivity.class);
                // Sent as a long extra under "food_vendor_Id" together with the location.
                intent.putExtra("food_vendor_Id", (long) foodVendorId);
                intent.putExtra("location", location);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail);

        // Lock to portrait
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0.0f);

        // getExtras() must not be null; a missing food id or location falls back to 0.
        foodId = getIntent().getExtras().getLong("food_id", 0);
        location = getIntent().getExtras().getInt("location", 0);
        hideSuggestionList = getIntent().getExtras().getBoolean("food_hide_suggestion_list", false);

        nameText = (TextView)findViewById(R.id.food_detail_name);
        vendorText = (TextView)findViewById(R.id.food_detail_vendor);
        descriptionText = (TextView)findViewById(R.id.food_description);
        dietaryText = (TextView)findViewById(R.id.food_dietary);
        numTokensText = (TextView)findViewById(R.id.food_num_tokens);
        topMatchHeader = (TextView)findViewById(R.id.food_detail_beer_top_match_header);
        matchHeader = (TextView)findViewById(R.id.food_detail_beer_match_header);
        contentLayout = (LinearLayout)findViewById(R.id.frameLayout);
        beerListLayout = (LinearLayout)findViewById(R.id.beer_list_linear_layout);
        beerListContainer = (FrameLayout)findViewById(R.id.content_beer_list);
        topMatchList = (LinearLayout)findViewById(R.id.beer_list_top_linear_layout);

        // Loads after every view is bound, since showFoodDetail writes to all of them.
        loadFood();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up closes this screen directly with no result set.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
