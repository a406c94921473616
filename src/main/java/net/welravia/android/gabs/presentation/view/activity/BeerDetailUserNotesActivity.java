/*
 * Lets the user rate a beer and keep notes on it through BeerNotesPresenter and, for beers with a
 * positive Untappd id, post a check-in. onCreate reads the beer's ids and names from the launching
 * intent and wires the views. It then creates the presenter last, after those ids are set.
 * showRating is the callback that puts a loaded rating and comment into the views. Leaving through
 * Up or back runs saveNotesAndFinish, which saves only when the rating or notes differ from what
 * the presenter holds, and returns a changed rating to the caller. A check-in tap passes a network
 * check, then, without a stored token, a login screen whose result re-enters the check-in from
 * onActivityResult; the presenter reports through showProgress, hideProgress and showMessage. The
 * action bar also offers a vote link and a share chooser that leaves out this app.
 */
package net.welravia.android.gabs.presentation.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.util.AppPreferences;
import net.welravia.android.gabs.util.ConnectivityChecker;
import net.welravia.android.gabs.presentation.view.CheckInView;
import net.welravia.android.gabs.presentation.view.presenter.BeerNotesPresenter;
import net.welravia.library.android.app.AppInfo;

public class BeerDetailUserNotesActivity extends AppCompatActivity
        implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, CheckInView {

    /**
     * Log tag taken from the class name.
     */
    private final static String TAG = BeerDetailUserNotesActivity.class.getSimpleName();
    private Button untappdCheckinButton;
    private ConnectivityChecker networkChecker;
    private ProgressDialog progressDialog;

    RatingBar ratingBar;
    EditText notesEditText;
    private TextView countText;
    private long beerId;
    /**
     * Appended to the vote URL; the value 999 hides the vote item in onPrepareOptionsMenu.
     */
    private int beerNumber;
    /**
     * Sent with each check-in; a value of 0 or less, including a missing extra, hides the check-in
     * button in onCreate.
     */
    long untappdId;
    /**
     * Read from preferences in onCreate and replaced by the login result; null or empty makes a
     * check-in tap open the login screen first.
     */
    String untappdAuthToken;
    /**
     * Loaded from the preference under the use-location key and passed unchanged to every check-in
     * call; stays false when untappdId is not positive.
     */
    boolean shareToUntappd;
    int location;
    /**
     * Created in initPresenter; every save, change check and check-in goes through it, so it must
     * exist before any of those run.
     */
    BeerNotesPresenter presenter;

    private String beerName;
    private String breweryName;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Uses beerId, so it must run after the intent extras are read; onCreate calls it last, once
     * the views that showRating writes to are bound.
     */
    private void initPresenter() {
        presenter = new BeerNotesPresenter(this);
        presenter.loadUserNotes(beerId);
    }

    /**
     * The two checks are separate, so a change to the notes alone is saved but sets no result. For
     * example, same rating and edited notes: saveUserNotes runs, setResult is skipped, and the
     * caller gets whatever result was set before.
     */
    private void saveNotesAndFinish() {
        // Save the rating and notes if either has changed
        if (presenter.isRatingChanged(ratingBar.getRating()) || presenter.isNotesChanged(String.valueOf(notesEditText.getText()))) {
            presenter.saveUserNotes(beerId, ratingBar.getRating(), String.valueOf(notesEditText.getText()));
        }

        if (presenter.isRatingChanged(ratingBar.getRating())) {
            // Return the new rating to the caller
            Intent intent = new Intent();
            // This extra is only a 0 marker; the rating itself goes in the bundle under
            // "beer_rating" as a float.
            intent.putExtra("beer_rating_updated", 0);
            Bundle extras = new Bundle();
            extras.putFloat("beer_rating", ratingBar.getRating());
            intent.putExtras(extras);

            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void showRating(float rating, String comment) {
        notesEditText.setText(comment);
        ratingBar.setRating(rating);
    }

    @Override
    public void showMessage(int statusCode, String message) {

        // Only status 200 counts as success; any other code shows the failure dialog with the
        // given message.
        if(statusCode == 200) {
            progressDialog.dismiss();

            Toast.makeText(BeerDetailUserNotesActivity.this, getResources().getString(R.string.untappd_checking_in_success), Toast.LENGTH_SHORT).show();
        } else {
            hideProgress();

            AlertDialog.Builder builder = new AlertDialog.Builder(BeerDetailUserNotesActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(getResources().getString(R.string.untappd_checkin_failed))
                    .setMessage(message)
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        // Retry reuses the current token and reads the rating bar and notes again,
                        // so edits made after the failure are sent.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry the check-in

                            presenter.checkIn(untappdAuthToken, shareToUntappd, location, untappdId, ratingBar.getRating(), notesEditText.getText().toString());

                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Just close the dialog
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void showProgress() {

        // Each call builds a new dialog and overwrites the field; hideProgress and showMessage
        // dismiss the one stored last.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.untappd_checking_in));
        progressDialog.show();
    }

    @Override
    public void hideProgress() {

        progressDialog.dismiss();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 6 is the request code used when launching the Untappd login
        if(requestCode == 6) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK without a token extra is logged as a cancel and sends no check-in.
                if (data != null && data.getStringExtra("untappd_auth") != null) {

                    // Use the new auth token
                    untappdAuthToken = data.getStringExtra("untappd_auth");

                    // The new token is kept only in this field; nothing in this activity writes it
                    // back to preferences.
                    presenter.checkIn(untappdAuthToken, shareToUntappd, location, untappdId, ratingBar.getRating(), notesEditText.getText().toString());

                } else {
                    // User cancelled
                    Log.i(TAG, "User cancelled Untappd Auth");
                }
            } else {
                Log.w(TAG, "onActivityResult() Untappd auth not completed");
            }
        }
        // Runs for every request code, including results that are not from the login screen.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result is set and finish requested before the default back handling runs.
        saveNotesAndFinish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Only the check-in button and the notes field register this listener, so the type checks
        // tell them apart.
        if(v instanceof Button) {

            // Order matters: no network shows a toast and nothing else; a missing token goes to
            // login; only then is the check-in sent.
            if(!networkChecker.isConnected()) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.required_network_connection), Toast.LENGTH_LONG).show();
            } else if(untappdAuthToken == null || untappdAuthToken.length() <= 0) {
                // Authenticate with Untappd first
                Intent i = new Intent(BeerDetailUserNotesActivity.this, UntappdLoginActivity.class);
                // Request code 6 is the one onActivityResult matches to resume the check-in.
                startActivityForResult(i, 6);
            } else {

                presenter.checkIn(untappdAuthToken, shareToUntappd, location, untappdId, ratingBar.getRating(), notesEditText.getText().toString());

            }

        } else if(v instanceof EditText) {
            showSoftKeyboard(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beer_detail_user_notes);

        // Lock to portrait
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_beer_detail_user_notes));

        networkChecker = ConnectivityChecker.getInstance(this);

        // getExtras() must not be null; a missing key falls back to 0 or an empty string.
        beerId = getIntent().getExtras().getLong("beer_id", 0);
        beerNumber = getIntent().getExtras().getInt("num", 0);
        untappdId = getIntent().getExtras().getLong("untappdId", 0);
        location = getIntent().getExtras().getInt("location", 0);
        beerName = getIntent().getExtras().getString("beer_name", "");
        breweryName = getIntent().getExtras().getString("brewery_name", "");

        ratingBar = (RatingBar)findViewById(R.id.beerDetailRating);
        notesEditText = (EditText)findViewById(R.id.beerDetailActionsUserNotesEditText);
        untappdCheckinButton = (Button)findViewById(R.id.untappd_checkin);
        untappdCheckinButton.setOnClickListener(this);
        notesEditText.setOnClickListener(this);
        notesEditText.addTextChangedListener(this);
        notesEditText.setOnFocusChangeListener(this);


        countText = (TextView)findViewById(R.id.beerDetailActionUserNotesEditTextCount);

        // Token and share flag are read only for beers that can be checked in; otherwise the
        // button is removed from the layout.
        if(untappdId > 0) {

            AppPreferences preferences = AppPreferences.getInstance(this);
            // The null default leaves the token unset, which routes the first check-in tap to the
            // login screen.
            untappdAuthToken = preferences.getString(preferences.getUntappdAuthTokenKey(), null);
            shareToUntappd = preferences.getBoolean(preferences.getUntappdUseLocationKey());

        } else {
            untappdCheckinButton.setVisibility(View.GONE);
        }

        initPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_beer_detail_user_notes, menu);
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if(v instanceof EditText) {
            showSoftKeyboard(v);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_vote) {
            // Without a network the vote item only shows a toast, and still reports the click as
            // handled.
            if(!networkChecker.isConnected()) {
                // No network
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.required_network_connection), Toast.LENGTH_LONG).show();
            } else {
                // Open People's Choice in a browser session
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        getResources().getString(R.string.peoples_choice_with_beer_url) + String.valueOf(beerNumber)));
                // The URL is the resource string with the beer number appended as-is, e.g. number
                // 42 adds the text "42" to its end.
                startActivity(webIntent);
            }

            return true;
        } else if(id == R.id.action_share) {

            //1. Get package name(s) from Intent
            //2. Remove unrequired package names (our own for a start)
            //3. Add static text to send for each intent
            //4. Launch the share menu!

            // Package name for current app
            AppInfo appInfo = AppInfo.getInstance(getApplicationContext());
            // Converts the current rating bar value into text through AppHelper for the share
            // message.
            String rating = AppHelper.getStarRating(ratingBar.getRating());
            // Names default to empty strings, so missing extras leave gaps in the sentence rather
            // than failing.
            String shareText = "I'm drinking a " + this.breweryName + " '" + this.beerName + "' at @samplebeerevent " + rating + " #samplebeerevent2015";

            List<Intent> targetShareIntents = new ArrayList<Intent>();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Lists every activity that accepts plain-text ACTION_SEND; with none, no chooser
            // opens but the item still counts as handled.
            List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                // One targeted intent is built per resolved activity, so a package with several
                // matching activities appears several times.
                for (ResolveInfo resInfo : resInfos) {
                    String packageName = resInfo.activityInfo.packageName;

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    if (!packageName.equals(appInfo.getPackageName())) {
                        // Remove our app from the possibilities
                        intent.putExtra(android.content.Intent.EXTRA_TEXT,
                                shareText);
                        intent.setPackage(packageName);

                        targetShareIntents.add(intent);
                    }
                }
                // The first targeted intent becomes the chooser's main target and the rest go in
                // as extra initial intents, so each one is offered.
                Intent chooserIntent = Intent.createChooser(
                        targetShareIntents.remove(0), "Share with...");

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents
                        .toArray(new Parcelable[] {}));

                startActivity(chooserIntent);
            }

            return true;
        } else if(id == android.R.id.home) {
            saveNotesAndFinish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Slide down out of view
        overridePendingTransition( R.anim.slide_in_down, R.anim.slide_out_down );
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hide the vote item, or tint its icon white

        if(beerNumber == 999) {
            MenuItem item = menu.findItem(R.id.action_vote);
            item.setVisible(false);

        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_peoples_choice_red, null);
            // Wrapping lets the tint apply through DrawableCompat across platform versions.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, getResources().getColor(android.R.color.white));
            MenuItem item = menu.findItem(R.id.action_vote);
            item.setIcon(drawable);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Slide up in to view
        overridePendingTransition( R.anim.slide_in_up, R.anim.slide_out_up );
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Shows the current length against 255, e.g. 12 characters gives "12/255"; this line only
        // displays the count and does not cap input.
        countText.setText(String.valueOf(s.length()) + "/" + String.valueOf(255));
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
