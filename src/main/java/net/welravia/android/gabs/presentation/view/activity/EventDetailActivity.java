/*
 * Shows one event's details and lets the user mark it as a favourite. onCreate reads the event id,
 * binds the text views and asks EventDetailPresenter to load the event, which arrives in
 * showEventDetail and sets the starting favourite state. The favourite menu item flips
 * isFavourite, swaps the star icon and schedules or cancels an alarm through the presenter. Once
 * favouriteChanged is set, onPause stores the favourite through the presenter, and back, Up and
 * pause all return the new state and event id with RESULT_OK.
 */
package net.welravia.android.gabs.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.TimeZone;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.EventDetailModel;
import net.welravia.android.gabs.presentation.view.EventDetailView;
import net.welravia.android.gabs.presentation.view.presenter.EventDetailPresenter;
import net.welravia.library.android.DateFormatter;

public class EventDetailActivity extends AppCompatActivity
        implements View.OnClickListener, EventDetailView {

    private final static String TAG = EventDetailActivity.class.getSimpleName();
    private TextView titleText;
    private TextView timeText;
    private TextView dateText;
    private TextView dayText;
    private TextView descriptionText;
    private TextView locationText;
    private String eventId;
    /**
     * Set from the loaded event, then flipped by the favourite menu item; onPrepareOptionsMenu
     * picks the star icon from it.
     */
    private boolean isFavourite;
    /**
     * Set by any toggle and never cleared here, so after one change every later pause stores the
     * favourite and sets the result again.
     */
    private boolean favouriteChanged;
    private EventDetailPresenter presenter;
    /**
     * Null until showEventDetail runs; the alarm calls pass it to the presenter.
     */
    private EventDetailModel event;

    private void initPresenter() {
        presenter = new EventDetailPresenter(this);
        presenter.loadEvent(eventId);
    }

    @Override
    public void showEventDetail(EventDetailModel event) {
        this.event = event;
        eventId = getIntent().getExtras().getString("event_id");
        titleText.setText(event.getName());
        // Slices rely on the pattern's fixed layout: "HH:mm" is characters 0-4, the weekday 6-8,
        // and 10-15 holds the day number plus the first three letters of the month.
        String dateTime = DateFormatter.formatTimestamp(event.getStartDateTime(), "HH:mm EEE dd MMMM", TimeZone.getDefault());
        timeText.setText(dateTime.substring(0, 5));
        dayText.setText(dateTime.substring(6,9));
        dateText.setText(dateTime.substring(10,16));
        descriptionText.setText(event.getDescription());
        // getStand() must not be null; a non-empty stand wins over the general location.
        if(event.getStand().length() > 0)
            locationText.setText("Stand " + event.getStand());
        else
            locationText.setText(event.getLocation());
        // The menu icon only follows this value when the menu is next prepared.
        isFavourite = event.getFavourite();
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
    public void onBackPressed() {
        // Result is set only after a toggle, so an unchanged event returns the default result.
        if(favouriteChanged) {
            Intent intent = new Intent();
            intent.putExtra("update_fav", isFavourite);
            intent.putExtra("event_id", eventId);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Unlike the menu handler, this does not flip isFavourite; it schedules when the event is
        // already a favourite and cancels otherwise.
        favouriteChanged = true;
        if(isFavourite) {
            presenter.scheduleAlarm(event);
        } else {
            presenter.cancelAlarm(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);

        // Lock to portrait
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0.0f);

        eventId = getIntent().getExtras().getString("event_id");

        titleText = (TextView)findViewById(R.id.event_detail_title);
        timeText = (TextView)findViewById(R.id.event_detail_time);
        dateText = (TextView)findViewById(R.id.event_detail_date);
        dayText = (TextView)findViewById(R.id.event_detail_day);
        descriptionText = (TextView)findViewById(R.id.event_detail_description);
        locationText = (TextView)findViewById(R.id.event_detail_location);

        initPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_event_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Toggles the state, switches to the matching star icon and keeps the alarm in step: a new
        // favourite schedules, a removed one cancels.
        if (id == R.id.action_favourite_event) {

            favouriteChanged = true;
            if(isFavourite) {
                isFavourite = false;
                item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.star_fav, null));
                presenter.cancelAlarm(event);
            } else {
                isFavourite = true;
                item.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.star_fav_pressed, null));
                presenter.scheduleAlarm(event);
            }

            return true;
        } else if (id == android.R.id.home) {
            // Up sets the same result as back before finishing.
            if(favouriteChanged) {
                Intent intent = new Intent();
                intent.putExtra("update_fav", isFavourite);
                intent.putExtra("event_id", eventId);
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // onPause also runs when another screen covers this one, so the favourite is stored then
        // and not only on exit.
        if(favouriteChanged) {
            presenter.setFavourite(eventId, isFavourite);
            Intent intent = new Intent();
            intent.putExtra("update_fav", isFavourite);
            intent.putExtra("event_id", eventId);
            setResult(RESULT_OK, intent);
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Picks the pressed star for a favourite and the plain star otherwise.
        if (isFavourite) {
            menu.findItem(R.id.action_favourite_event).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.star_fav_pressed, null));
        } else {
            menu.findItem(R.id.action_favourite_event).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.star_fav, null));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first
    }

}
