/*
 * Turns database cursor rows into beer and user-notes models, and starts the background tasks that
 * load beer lists, beer details and notes or save notes. Each load method runs a task with an
 * inner callback that forwards the result to the presenter callback set by the constructor that
 * was used, so a repository built for one view can only deliver that view's kind of result. The
 * cursor readers look up each column by name and skip any that the query did not return, which
 * leaves the model's defaults in place. The detail and notes readers read only the cursor's
 * current row, so the caller must position the cursor first.
 */
package net.welravia.android.gabs.repository.cursor;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.model.BeerDetailModel;
import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.model.BeerUserNotesModel;
import net.welravia.android.gabs.presentation.view.presenter.BeerDetailCallback;
import net.welravia.android.gabs.presentation.view.presenter.BeerListCallback;
import net.welravia.android.gabs.presentation.view.presenter.BeerNotesCallback;

public class BeerRepository {

	final static String logTag = BeerRepository.class.getSimpleName();
	
	Context context;
	/**
	 * Only one of these three view callbacks is set, the one matching the constructor called; the
	 * other two stay null.
	 */
	BeerListCallback listView;
	BeerDetailCallback detailView;
	BeerNotesCallback notesView;
	
	public BeerRepository(Context context, BeerDetailCallback view) {
		this.context = context;
		if (this.context == null)
			Log.e(logTag, "mContext is null!");
		detailView = view;
	}
	
	public BeerRepository(Context context, BeerNotesCallback view) {
		this.context = context;
		notesView = view;
	}
	
	public BeerRepository(Context context, BeerListCallback view) {
		this.context = context;
		listView = view;
	}
	// Gives the list task access to the list reader
	static ArrayList<BeerListModel> readListFrom(BeerRepository repository, Cursor cursor) {
		return repository.toBeerList(cursor);
	}

	/**
	 * Converts the raw cursor data to an array list of beers
	 */
	ArrayList<BeerListModel> toBeerList(Cursor c) {
		ArrayList<BeerListModel> beers = new ArrayList<BeerListModel>();
		
		// A null cursor yields an empty list. An empty cursor does too, because after moveToFirst
		// on no rows isAfterLast is already true.
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// Each row is read by the shared detail reader, without the extra detail-only
				// columns that toBeerDetailFull adds.
				beers.add(toBeerDetail(c));
				c.moveToNext();
			}
		}
		return beers;
	}
	
	/**
	 * Reads the current row into a detail model. Every column is optional and looked up by name,
	 * so a missing column leaves that field at its default.
	 */
	private BeerDetailModel toBeerDetail(Cursor c) {
		BeerDetailModel beer = new BeerDetailModel();
		int columnIndex;
		
		// Column 0 is taken as the id first, then replaced by the named id column when the query
		// has one.
		beer.setId(c.getInt(0));
		columnIndex = c.getColumnIndex("id");
		if (columnIndex != -1)
			beer.setId(c.getInt(columnIndex));
		
		columnIndex = c.getColumnIndex("BEER_NAME");
		if (columnIndex != -1)
			beer.setName(c.getString(columnIndex));
		
		columnIndex = c.getColumnIndex("BEER_DESCRIPTION");
		if (columnIndex != -1)
			beer.setDescription(c.getString(columnIndex));
		
		columnIndex = c.getColumnIndex("BEER_NUM");
		if (columnIndex != -1)
			beer.setNum(c.getInt(columnIndex));
		
		columnIndex = c.getColumnIndex("brewery_name");
		if (columnIndex != -1)
			beer.setBreweryName(c.getString(columnIndex));
		
		columnIndex = c.getColumnIndex("origin");
		if (columnIndex != -1)
			beer.setBreweryOrigin(c.getString(columnIndex));
		
		columnIndex = c.getColumnIndex("BEER_ABV");
		if (columnIndex != -1)
			beer.setAbv(c.getFloat(columnIndex));
		
		columnIndex = c.getColumnIndex("BEER_NUM_TOKENS");
		if (columnIndex != -1)
			beer.setPosition(c.getInt(columnIndex));
		
		// Only exactly 1 marks the beer selected, while the scratched and sold-out flags below
		// treat any non-zero value as true; a value of 2 gives selected false but scratched true.
		columnIndex = c.getColumnIndex("BEER_HALF_GLASS");
		if (columnIndex != -1)
			beer.setSelected(c.getInt(columnIndex) == 1);
		
		columnIndex = c.getColumnIndex("BEER_STYLE");
		if (columnIndex != -1)
			beer.setStyle(c.getString(columnIndex));
		
		columnIndex = c.getColumnIndex("BEER_SCRATCHED");
		if (columnIndex != -1)
			beer.setScratched(c.getInt(columnIndex) != 0);
		
		columnIndex = c.getColumnIndex("BEER_SOLD_OUT");
		if (columnIndex != -1)
			beer.setSoldOut(c.getInt(columnIndex) != 0);
		
		// determine section
		if (beer.getNum() == 999) {
			// Beers numbered 999 are grouped by stand: a STAND_NUM of 12 gives the section "STAND
			// 12", zero or less gives "OTHER", and without a STAND_NUM column no section is set.
			columnIndex = c.getColumnIndex("STAND_NUM");
			if (columnIndex != -1) {
				int num = c.getInt(columnIndex);
				if (num > 0) {
					beer.setSection("STAND  " + c.getInt(columnIndex));
				} else {
					beer.setSection("OTHER");
				}
			}
		} else {
			columnIndex = c.getColumnIndex("BEER_SECTION");
			if (columnIndex != -1) {
                int sectionId = c.getInt(columnIndex);
				// Sections 3 and below fall in container A and higher ones in B; section 2 gives
				// "CONTAINER A  - SECTION 2" and section 5 gives "CONTAINER B  - SECTION 5".
				String container = sectionId <= 3 ? "A " : "B ";
                beer.setSection("CONTAINER " + container + " - " + "SECTION " + c.getInt(columnIndex));
            }
		}
		
		columnIndex = c.getColumnIndex("BEER_FLAVOUR_PROFILE");
		if (columnIndex != -1) {
			// A NULL flavour profile is stored as the text Unknown rather than left null.
			if (!c.isNull(columnIndex))
				beer.setFlavourProfile(c.getString(columnIndex));
			else
				beer.setFlavourProfile("Unknown");
		}

		columnIndex = c.getColumnIndex("BEER_CHARACTER_ID");
		if (columnIndex != -1)
			beer.setDetailId(c.getLong(columnIndex));
		
		columnIndex = c.getColumnIndex("BEER_COMPLEXITY");
		if (columnIndex != -1)
			beer.setComplexity(AppHelper.getDifficultyText(c.getInt(columnIndex)));
		
		columnIndex = c.getColumnIndex("BEER_USER_RATING");
		if (columnIndex != -1)
			beer.setUserRating(c.getFloat(columnIndex));
		
		return beer;
	}
	
	/**
	 * Builds the model for a detail screen: the base fields from toBeerDetail plus the flavour
	 * description, brewery website and description, Untappd id and notes. A null cursor gives a
	 * fresh empty model instead of failing.
	 */
	final BeerDetailModel toBeerDetailFull(Cursor c) {
		BeerDetailModel beer = new BeerDetailModel();
		if (c == null) {
			return beer;
		}
		int columnIndex;
		
		beer = toBeerDetail(c);
		
		columnIndex = c.getColumnIndex("BEER_FLAVOUR_PROFILE_DESCRIPTION");
		if (columnIndex != -1)
			beer.setFlavourProfileDescription(c.getString(columnIndex));
		
		columnIndex = c.getColumnIndex("brewery_website");
		if (columnIndex != -1)
			beer.setBreweryWebsite(c.getString(columnIndex));
		
		columnIndex = c.getColumnIndex("brewery_description");
		if (columnIndex != -1)
			beer.setBreweryDescription(c.getString(columnIndex));

		// Prefers BEER_UNTAPPD_ID and falls back to untappd_id only when the former is absent, so
		// queries may use either name.
		columnIndex = c.getColumnIndex("BEER_UNTAPPD_ID");
		if (columnIndex != -1)
			beer.setUntappdId(c.getLong(columnIndex));
		else {
			columnIndex = c.getColumnIndex("untappd_id");
			if (columnIndex != -1)
				beer.setUntappdId(c.getLong(columnIndex));
		}
		
		columnIndex = c.getColumnIndex("user_notes");
		if (columnIndex != -1)
			beer.setUserNotes(c.getString(columnIndex));
		
		return beer;
	}

    /**
     * Reads the current row into a notes model. As in the beer reader, column 0 seeds the id
     * before the named id column overrides it, and a null cursor gives an empty model.
     */
    final BeerUserNotesModel toUserNotes(Cursor c) {
        BeerUserNotesModel notes = new BeerUserNotesModel();

        if (c == null)
            return notes;

        int columnIndex;
        notes.setId(c.getInt(0));
        columnIndex = c.getColumnIndex("id");
        if (columnIndex != -1)
            notes.setId(c.getInt(columnIndex));

        columnIndex = c.getColumnIndex("user_rating");
        if (columnIndex != -1) {
            notes.setRating(c.getFloat(columnIndex));
        }

        columnIndex = c.getColumnIndex("user_notes");
        if (columnIndex != -1) {
            notes.setNotes(c.getString(columnIndex));
        }

        return notes;
    }
	
	/**
	 * Starts the detail task for one beer id; the loaded model arrives later through the inner
	 * callback.
	 */
	public void loadBeerDetail(long beerId) {
		new BeerDetailTask(this, new BeerDetailTaskCallback() {
			
			@Override
			public void onBeerDetailLoaded(BeerDetailModel detail) {
				// detailView is set only by the BeerDetailCallback constructor.
				detailView.onBeerDetailLoaded(detail);
			}
		}).execute(new Long[]{beerId});
	}

    /**
     * Packs the id, rating and notes into one model and hands it to the notes update task; no
     * result is passed back to any view.
     */
    public void saveUserNotes(long id, float rating, String notes) {
        BeerNotesUpdateTask task = new BeerNotesUpdateTask(this);
        BeerUserNotesModel model = new BeerUserNotesModel();
        model.setId(id);
        model.setRating(rating);
        model.setNotes(notes);
        task.execute(new BeerUserNotesModel[]{model});
    }

    /**
     * The three task parameters travel as strings in a fixed order: the session flag as Y or N,
     * then the venue, then the food id. For example, false, a venue and food id 7 become N, that
     * venue, "7".
     */
    public void loadBeerList(boolean sessionBeerList, String venue, long foodId) {
		new BeerListLoadTask(this, new BeerListTaskCallback() {
			
			@Override
			public void onBeerListLoaded(ArrayList<BeerListModel> beers) {
				listView.onBeersLoaded(beers);
			}
		}).execute(
				new String[]{
					sessionBeerList ? "Y" : "N",
					venue,
					String.valueOf(foodId)
				});
	}

    /**
     * Loads the saved rating and notes for one beer and forwards both values to the notes view.
     */
    public void loadUserNotes(long beerId) {
        // notesView is set only by the BeerNotesCallback constructor.
        new BeerNotesLoadTask(this, new UserNotesCallback() {
            @Override
            public void onUserNotesLoaded(float rating, String notes) {
                notesView.onNotesLoaded(rating, notes);
            }
        }).execute(new Long[]{beerId});
    }
}
