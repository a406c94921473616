/*
 * Loads the stands for a city through a background task and converts the returned cursor into a
 * flat list that the stand view can show in sections. Each stand starts with a header entry whose
 * beer is a placeholder with id -1, followed by one entry per cursor row carrying that row's beer.
 * The stand and beer readers look up columns by name, trying a short name first and a prefixed
 * name second, so they work with either query shape. Results go to the StandCallback given to the
 * constructor.
 */
package net.welravia.android.gabs.repository.cursor;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.model.BeerDetailModel;
import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.model.StandDetailModel;
import net.welravia.android.gabs.model.StandListModel;
import net.welravia.android.gabs.presentation.view.presenter.StandCallback;

public class StandRepository {

	final static String logTag = StandRepository.class.getSimpleName();
	
	Context context;
	StandCallback listView;
	
	public StandRepository(Context context, StandCallback view) {
		this.context = context;
		listView = view;
	}
	
	/**
	 * Expects all rows of a stand to be adjacent, because a header is added whenever _id changes.
	 * Rows A, A, B give header A, two A beer entries, header B and one B beer entry. A null or
	 * empty cursor gives an empty list.
	 */
	ArrayList<StandListModel> toStandList(Cursor c) {
		ArrayList<StandListModel> stands = new ArrayList<StandListModel>();
		
		if (c != null) {
			c.moveToFirst();
			
			// add stands to list
			String currId = "";
			while (!c.isAfterLast()) {
				StandListModel stand = toStandDetail(c);
				if (!currId.equals(stand.getId())) {
					currId = stand.getId();
					BeerListModel header = new BeerListModel();
					// Id -1 marks this placeholder beer as the stand's header rather than a real
					// beer.
					header.setId(-1);
					stand.setBeerList(header);
					stands.add(stand);
				}
				// add stand detail
				stand = toStandDetail(c);
				stand.setDescription("");
				// add stand beers
				BeerDetailModel standBeer = toStandBeer(c);
				stand.setBeerList(standBeer);
				stands.add(stand);
				
				c.moveToNext();
			}
		}
		return stands;
	}
	
	/**
	 * Reads the beer columns of a stand row. Unlike the beer repository's reader, it sets no
	 * section, rating or detail id, and it takes the id from id or, failing that, BEER_ID.
	 */
	private BeerDetailModel toStandBeer(Cursor c) {
		BeerDetailModel beer = new BeerDetailModel();
		int columnIndex;
		
		columnIndex = c.getColumnIndex("id");
		if (columnIndex != -1)
			beer.setId(c.getInt(columnIndex));
		else {
			columnIndex = c.getColumnIndex("BEER_ID");
			if (columnIndex != -1)
				beer.setId(c.getInt(columnIndex));
		}
		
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
		
		// Only exactly 1 counts as selected, while the two flags below accept any non-zero value.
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
		
		columnIndex = c.getColumnIndex("BEER_FLAVOUR_PROFILE");
		if (columnIndex != -1) {
			if (!c.isNull(columnIndex))
				beer.setFlavourProfile(c.getString(columnIndex));
			else
				beer.setFlavourProfile("Unknown");
		}
		
		// The stored complexity number becomes display text through AppHelper.
		columnIndex = c.getColumnIndex("BEER_COMPLEXITY");
		if (columnIndex != -1)
			beer.setComplexity(AppHelper.getDifficultyText(c.getInt(columnIndex)));
		
		return beer;
	}
	
	/**
	 * Each stand field tries the short column name first and the STAND_ prefixed name only when
	 * the short one is absent. The id is read as a string from _id.
	 */
	private StandDetailModel toStandDetail(Cursor c) {
		StandDetailModel stand = new StandDetailModel();
		int columnIndex;
		
		columnIndex = c.getColumnIndex("_id");
		if (columnIndex != -1)
			stand.setId(c.getString(columnIndex));
		
		columnIndex = c.getColumnIndex("name");
		if (columnIndex != -1)
			stand.setName(c.getString(columnIndex));
		else {
			columnIndex = c.getColumnIndex("STAND_NAME");
			if (columnIndex != -1)
				stand.setName(c.getString(columnIndex));
		}
		columnIndex = c.getColumnIndex("description");
		if (columnIndex != -1)
			stand.setDescription(c.getString(columnIndex));
		else {
			columnIndex = c.getColumnIndex("STAND_DESCRIPTION");
			if (columnIndex != -1)
				stand.setDescription(c.getString(columnIndex));
		}
		columnIndex = c.getColumnIndex("num");
		if (columnIndex != -1)
			stand.setNum(c.getInt(columnIndex));
		else {
			columnIndex = c.getColumnIndex("STAND_NUM");
			if (columnIndex != -1)
				stand.setNum(c.getInt(columnIndex));
		}
		columnIndex = c.getColumnIndex("venue");
		if (columnIndex != -1)
			stand.setLocation(c.getString(columnIndex));
		else {
			columnIndex = c.getColumnIndex("STAND_VENUE");
			if (columnIndex != -1)
				stand.setLocation(c.getString(columnIndex));
		}
		columnIndex = c.getColumnIndex("origin");
		if (columnIndex != -1)
			stand.setOrigin(c.getString(columnIndex));
		else {
			columnIndex = c.getColumnIndex("STAND_ORIGIN");
			if (columnIndex != -1)
				stand.setOrigin(c.getString(columnIndex));
		}
		
		return stand;
	}

	/**
	 * The numeric city id is turned into a code string by AppHelper, and that string becomes the
	 * single parameter the stand task reads.
	 */
	public void loadStands(int cityId) {
		new LoadStandsTask(this, new StandListCallback() {
			
			@Override
			public void onStandsLoaded(ArrayList<StandListModel> stands) {
				listView.onStandsLoaded(stands);
			}
		}).execute(new String[]{AppHelper.getCityCode(cityId)}) ;
	}
}
