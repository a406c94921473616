package net.welravia.android.gabs.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.PaddleStatusView;
import net.welravia.android.gabs.presentation.view.fragment.BeerListFragment;
import net.welravia.android.gabs.presentation.view.fragment.OnBeerSelectedListener;
import net.welravia.android.gabs.presentation.view.presenter.BeerPresenter;
import net.welravia.android.gabs.repository.rest.entity.Paddle;

/**
 * Picks beers in one of two modes. Create mode fills a new five-slot paddle and returns it from
 * showPaddleId. Single-beer mode picks one beer for one slot and returns it from showBeerSlot.
 */
public class PickBeerForPaddleActivity extends AppCompatActivity implements OnBeerSelectedListener, PaddleStatusView {

	private static final String TAG = PickBeerForPaddleActivity.class.getSimpleName();

	/**
	 * Only set in create mode; it is null in single-beer mode, where it is never read.
	 */
	private PaddleListModel paddleModel;

	private int paddlePosition;
	private int beerPosition;
	/**
	 * Also decides which fields are valid: the beer TextViews are set only in create mode, and
	 * beerPosition and paddlePosition only in single-beer mode.
	 */
	private boolean singleBeerMode = false;

	// paddle beer view textviews
	private TextView beer1Text, beer2Text, beer3Text, beer4Text, beer5Text;

	// controls paddle and beer rotations and saving on cancels/back presses
	private BeerPresenter presenter;

	@Override
	public void onBackPressed() {
		// In create mode back does not call super, so the screen stays open here; showPaddleId is
		// what finishes it with the saved paddle.
		if (singleBeerMode)
			finish();
		else {
			// save a copy of the paddle's beer picks
			presenter.addPaddle(paddleModel);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag;
		switch (item.getItemId()) {

			case android.R.id.home:
				if (singleBeerMode)
					finish();
				else {
					// Same as back: create mode saves the paddle instead of finishing.
					presenter.addPaddle(paddleModel);
				}
				flag = true;
				break;

			default:
				flag = super.onOptionsItemSelected(item);
				break;
		}

		return flag;
	}

	@Override
	public void onBeerSelected(int order, long beerId, int beerNum) {

		if (singleBeerMode) {
			// Single-beer mode hands the pick to the presenter for the slot given by
			// paddlePosition and beerPosition.
			presenter.addBeer(paddlePosition, beerPosition, beerId, beerNum);
		}
		else {

			// Treated as a 1-based slot number. For example, 3 colours beer3Text and stores the
			// beer at index 2. Values outside 1 to 5 change no text view. The text view shows the
			// beer number, not the beer id.
			final int slot = paddleModel.getFilledCount();

			// set selected beer into local paddle and update paddle textview
			switch (slot) {
				case 1:
					beer1Text.setText(String.valueOf(beerNum));
					beer1Text.setTextColor(getResources().getColor(R.color.gabs_blue));
					break;
				case 2:
					beer2Text.setText(String.valueOf(beerNum));
					beer2Text.setTextColor(getResources().getColor(R.color.gabs_blue));
					break;
				case 3:
					beer3Text.setText(String.valueOf(beerNum));
					beer3Text.setTextColor(getResources().getColor(R.color.gabs_blue));
					break;
				case 4:
					beer4Text.setText(String.valueOf(beerNum));
					beer4Text.setTextColor(getResources().getColor(R.color.gabs_blue));
					break;
				case 5:
					beer5Text.setText(String.valueOf(beerNum));
					beer5Text.setTextColor(getResources().getColor(R.color.gabs_blue));
					break;
			}
			paddleModel.setBeer(beerId, beerNum, slot - 1);

			if (slot == Paddle.MAX_BEERS) // check if full list, then insert into our database
				presenter.addPaddle(paddleModel);
		}
	}

	@Override
	public void showPaddleId(long paddleId) {
		// finish this activity return new paddle to our tab
		paddleModel.setId(paddleId);
		Intent data = new Intent();
		// save_paddle marks this result, while showBeerSlot uses beer_selected, so the two results
		// carry different keys.
		data.putExtra("save_paddle", 0);
		data.putExtra("paddle", paddleModel);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void showBeerSlot(int paddlePosition, int beerPosition, long beerId, int beerNum) {
		// finish this activity return the picked beer to our tab
		Intent data = new Intent();
		data.putExtra("beer_selected", 1);
		data.putExtra("num", beerNum);
		data.putExtra("beer_position", beerPosition);
		data.putExtra("paddle_position", paddlePosition);
		data.putExtra("beer_id", beerId);
		setResult(RESULT_OK, data);
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_beer_for_paddle);

		// lock orientation as portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setElevation(0.0F);

		// get passed arguments
		Bundle extras = getIntent().getExtras();

		// create global delete view
		ImageView ivDeletePaddle = (ImageView) findViewById(R.id.paddle_delete);

		// create beer listview
		BeerListFragment fragmentBeerList;

		// single pick text slot for paddle flow
		if (extras.containsKey("single_beer")) {

			// change the view visibility
			LinearLayout paddleComp = (LinearLayout) findViewById(R.id.new_paddle);
			// Single-beer mode hides the five-slot paddle row, so the beer TextViews stay unset.
			// The list is then created with its second flag true, against false in create mode.
			paddleComp.setVisibility(View.GONE);

			// get the respective paddle and singular beer slot this beer is selected for
			beerPosition = extras.getInt("beer_position");
			paddlePosition = extras.getInt("paddle_position");

			// set to single beer flow
			singleBeerMode = true;

			// hide delete button
			ivDeletePaddle.setVisibility(View.GONE);

			// set activity title
			getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_pick_single_beer_for_paddle));

			// call the pick beerfrag in single beer mode
			fragmentBeerList = BeerListFragment.newInstance(true, true);

		}
		// or create a new paddle
		else {
			// get the position for this instance, new paddle
			int position = extras.getInt("paddle_position");

			// create a new paddle to insert into our database
			paddleModel = new PaddleListModel();
			// Create mode stores paddle_position in the new model, not in the paddlePosition
			// field.
			paddleModel.setPosition(position);

			// set up views
			RelativeLayout paddleBeerView1 = (RelativeLayout) findViewById(R.id.paddleBeer1txt);
			RelativeLayout paddleBeerView2 = (RelativeLayout) findViewById(R.id.paddleBeer2txt);
			RelativeLayout paddleBeerView3 = (RelativeLayout) findViewById(R.id.paddleBeer3txt);
			RelativeLayout paddleBeerView4 = (RelativeLayout) findViewById(R.id.paddleBeer4txt);
			RelativeLayout paddleBeerView5 = (RelativeLayout) findViewById(R.id.paddleBeer5txt);

			// set up beer textviews for paddle
			beer1Text = (TextView) paddleBeerView1.findViewById(R.id.row_paddle_beer_text);
			beer2Text = (TextView) paddleBeerView2.findViewById(R.id.row_paddle_beer_text);
			beer3Text = (TextView) paddleBeerView3.findViewById(R.id.row_paddle_beer_text);
			beer4Text = (TextView) paddleBeerView4.findViewById(R.id.row_paddle_beer_text);
			beer5Text = (TextView) paddleBeerView5.findViewById(R.id.row_paddle_beer_text);

			// hide delete button
			ivDeletePaddle.setVisibility(View.GONE);

			// call the pick beerfrag in create paddle mode
			fragmentBeerList = BeerListFragment.newInstance(true, false);
		}

		// set up our listview for pick beerfragment
		getSupportFragmentManager().beginTransaction().replace(R.id.content_beer_list, fragmentBeerList).commit();

		// paddle control
		if (presenter == null) {
			presenter = new BeerPresenter(this);
		}
		else {
			// reattach this view to the presenter
			presenter.setView(this);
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
}
