/*
 * Loads and saves a user's rating and notes for a beer and sends Untappd check-ins. Loaded notes
 * go through notesCallback, which caches rating and notes and shows them. isRatingChanged and
 * isNotesChanged compare against that cache. checkIn builds an UntappdModel and passes it to a
 * CheckInPresenter, whose messages reach the view through checkInCallback.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import android.util.Log;

import net.welravia.android.gabs.CheckInPresenter;
import net.welravia.android.gabs.model.UntappdModel;
import net.welravia.android.gabs.presentation.view.CheckInView;
import net.welravia.android.gabs.repository.cursor.BeerRepository;

public class BeerNotesPresenter {
	private static final String TAG = BeerNotesPresenter.class.getSimpleName();

	CheckInView view;
	private BeerNotesCallback notesCallback;
	private CheckInCallback checkInCallback;
	
	/**
	 * Cached by notesCallback; until notes load, rating is 0 and notes is null.
	 */
	float rating;
	String notes;

	public BeerNotesPresenter(CheckInView view) {
		super();
		this.view = view;
		this.notesCallback = new BeerNotesCallback() {
			@Override
			public void onNotesLoaded(float rating, String notes) {
				BeerNotesPresenter.this.rating = rating;
				BeerNotesPresenter.this.notes = notes;
				BeerNotesPresenter.this.view.showRating(rating, notes);
			}
		};
		if (this.view == null) {
		  Log.e(TAG, "mBeerDetailUserNotesView is null!");
		}
		if (notesCallback == null) {
		  Log.e(TAG, "mBeerDetailUserNotesCallback is null!");
		}
		this.checkInCallback = new CheckInCallback() {
			@Override
			public void onCheckInMessage(int code, String message) {
				BeerNotesPresenter.this.view.showMessage(code, message);
			}
		};
	}

	private void showProgress() {
		view.showProgress();
	}

	public void loadUserNotes(long beerId) {
		new BeerRepository(view.getContext(), notesCallback).loadUserNotes(beerId);
	}

	public void saveUserNotes(long beerId, float rating, String notes) {
		// If the repository calls back after saving, the cache and the view update just as after a
		// load.
		new BeerRepository(view.getContext(), notesCallback).saveUserNotes(beerId, rating, notes);
	}

	public void checkIn(String accessToken, boolean useLocation, int city, long bid, float rating, String notes) {
		showProgress();
		CheckInPresenter checkInPresenter = new CheckInPresenter(checkInCallback);
		UntappdModel untappdModel = new UntappdModel();
		untappdModel.setAccessToken(accessToken);
		untappdModel.setBid(bid);
		// Timezone and GMT offset are fixed values, whatever the device setting.
		untappdModel.setTimezone("AEST");
		untappdModel.setGmtOffset("+10");
		untappdModel.setRating(rating);
		untappdModel.setShout(notes);
		// Only cities 0 and 1 attach a venue id and coordinates. Any other city, or useLocation
		// false, sends no location.
		if (useLocation) {
			switch (city) {
				case 0: // Melbourne
					untappdModel.setFoursquareId("4fab2856be7754c9442f6d36");
					untappdModel.setGeoLat(-37.804223);
					untappdModel.setGeoLng(144.971591);
					break;
				case 1: // Sydney
					untappdModel.setFoursquareId("55554567498edf4371901b0c");
					untappdModel.setGeoLat(-33.895552);
					untappdModel.setGeoLng(151.195503);
					break;
			}
		}
		checkInPresenter.checkIn(untappdModel);
	}
	
	public boolean isRatingChanged(float rating) {
		// Exact float comparison: with a cached 3.5, passing 3.5 gives false and 4.0 gives true.
		return rating != this.rating;
	}
	
	public boolean isNotesChanged(String notes) {
		// Throws a NullPointerException if called before notes have loaded, since the cache is
		// still null.
		return !this.notes.equals(notes);
	}
}
