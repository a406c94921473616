/*
 * Turns event rows from database cursors into models and starts the background tasks that load the
 * event list, load one event, or change a favourite flag. Each task reads this object's context in
 * onPreExecute to get the database. The list and detail tasks call back into readList or
 * readDetail and report through an anonymous callback that forwards to the view given to the
 * constructor. Each constructor sets at most one view, so the list loader needs the list
 * constructor and the detail loader the detail constructor; setFavourite needs neither.
 */
package net.welravia.android.gabs.repository.cursor;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs.util.AppHelper;
import net.welravia.android.gabs.model.EventDetailModel;
import net.welravia.android.gabs.model.EventFavouriteModel;
import net.welravia.android.gabs.model.EventListModel;
import net.welravia.android.gabs.presentation.view.presenter.EventDetailCallback;
import net.welravia.android.gabs.presentation.view.presenter.EventListCallback;

public class EventRepository {
	static final String TAG = EventRepository.class.getSimpleName();

    /**
     * Read directly by the tasks in this package to get the database instance.
     */
    Context context;
    EventDetailCallback detailView;
    EventListCallback listView;

    private ArrayList<EventListModel> events;

	/**
	 * Constructor without a view
	 * @param context Application context for accessing resources
	 */
    public EventRepository(Context context) {
        this.context = context;
	}

	/**
	 * Constructor for event detail
	 * @param context Application context for accessing resources
	 * @param view View into which the data will be passed
	 */
    public EventRepository(Context context, EventDetailCallback view) {
        this.context = context;
        if (this.context == null)
            Log.e(TAG, "mContext is null!");
        this.detailView = view;
	}

	/**
	 * Constructor for event list
	 * @param context Application context for accessing resources
	 * @param view View into which the data will be passed
	 */
    public EventRepository(Context context, EventListCallback view) {
        this.context = context;
        this.listView = view;
	}

	/**
	 * Returns an empty EventDetailModel when the cursor is null. Otherwise it reads the row the
	 * cursor is on now, without moving it, and adds the description when the event_description
	 * column exists.
	 */
	public static EventDetailModel readDetail(Cursor cursor) {
		
		EventDetailModel event = new EventDetailModel();
		
		if ( cursor != null ) {

			event = readEventRow(cursor);
			
			int descriptionIdx = cursor.getColumnIndex("event_description");
			if ( descriptionIdx != -1 ) {
				event.setDescription(cursor.getString(descriptionIdx));
			}
		}

		return event;
	}

	/**
	 * Walks every row from the first and collects one model per row; a null or empty cursor gives
	 * an empty list. EventDetailModel objects are added, which compiles because that type is
	 * assignable to EventListModel.
	 */
	final ArrayList<EventListModel> readList(Cursor cursor) {
		ArrayList<EventListModel> result = new ArrayList<>();

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                EventDetailModel event = readEventRow(cursor);
                result.add(event);
                cursor.moveToNext();
            }
        }

		return result;
	}
	
	/**
	 * Title, stand, location and start time try the event_-prefixed column first and fall back to
	 * the bare name, so one reader serves cursors with either naming. ID, token count and
	 * favourite each have a single column, and any missing column leaves its field unset.
	 */
	private static EventDetailModel readEventRow(Cursor cursor) {
		EventDetailModel event = new EventDetailModel();
		String stand = "";
		
		int idIdx = cursor.getColumnIndex(BaseColumns._ID);
		if ( idIdx != -1 ) {
			event.setId(cursor.getString(idIdx));
		}
		
		int titleIdx = cursor.getColumnIndex("event_title");
		if ( titleIdx != -1 ) {
			event.setName(cursor.getString(titleIdx));
		}
		else {
			titleIdx = cursor.getColumnIndex("title");
			if ( titleIdx != -1 ) {
				event.setName(cursor.getString(titleIdx));
			}
		}
		
		int standNumberIdx = cursor.getColumnIndex("event_stand_id");
		if ( standNumberIdx != -1 ) {
			// A NULL stand becomes an empty string, so the location step below falls through to
			// the track.
			if (cursor.isNull(standNumberIdx)) {
				stand = "";
				event.setStand(stand);
			}
			else {
				stand = cursor.getString(standNumberIdx);
				event.setStand(stand);
			}
		}
		else {
			standNumberIdx = cursor.getColumnIndex("stand_id");
			if ( standNumberIdx != -1 ) {
                if (cursor.isNull(standNumberIdx)) {
                    stand = "";
                    event.setStand(stand);
                } else {
                    stand = cursor.getString(standNumberIdx);
                    event.setStand(stand);
                }
            }
		}
		
		// A stand wins over the track: stand "12" gives "Stand 12", while an empty or missing
		// stand uses the track number mapped by AppHelper.getVenueName.
		if ( stand.length() > 0 )
			event.setLocation("Stand " + stand);
		else {
			int trackIdx = cursor.getColumnIndex("event_track");
			if ( trackIdx != -1 ) {
				event.setLocation(AppHelper.getVenueName(cursor.getInt(trackIdx)));
			}
			else {
				int venueIdx = cursor.getColumnIndex("track");
				if ( venueIdx != -1 ) {
					event.setLocation(AppHelper.getVenueName(cursor.getInt(venueIdx)));
				}
			}
		}

        int startTimeIdx = cursor.getColumnIndex("event_start_date_time");
        if (startTimeIdx != -1) {
            event.setStartDateTime(cursor.getLong(startTimeIdx));
            // The stored start value is divided by 1000 with integer division before the session
            // lookup, so 1234567 becomes 1234.
            event.setSessionNum(AppHelper.getSessionIndex(event.getStartDateTime() / 1000));
        } else {
            startTimeIdx = cursor.getColumnIndex("start_date_time");
            if (startTimeIdx != -1) {
                event.setStartDateTime(cursor.getLong(startTimeIdx));
                event.setSessionNum(AppHelper.getSessionIndex(event.getStartDateTime() / 1000));
            }
        }

        int tokensIdx = cursor.getColumnIndex("event_num_tokens");
        if (tokensIdx != -1) {
            event.setNumTokens(cursor.getInt(tokensIdx));
        }

        int favouriteIdx = cursor.getColumnIndex("event_favourite");
        if (favouriteIdx != -1) {
            // Any non-zero integer counts as favourite.
            event.setFavourite(cursor.getInt(favouriteIdx) != 0);
        }

		return event;
	}

    /**
     * Tab 0 maps to "M", 1 to "S", and any other value keeps the default "M". The code is sent as
     * the venue argument of EventListTask.
     */
    public void loadEventsByMode(int tabMode) {
        events = new ArrayList<>();
        EventListTask eventListTask = new EventListTask(this, new EventListTaskCallback() {
            @Override
            public void onListLoaded(ArrayList<EventListModel> result) {
                // listView is set only by the list constructor, so this repository must have been
                // built with an EventListCallback.
                listView.onEventsLoaded(result);
            }
        });
        String mode = "M";
        switch (tabMode) {
            case 0:
                mode = "M";
                break;
            case 1:
                mode = "S";
                break;
            default:
                break;
        }
        eventListTask.execute(new String[]{mode});
    }

	public void loadEvent(String id) {
        EventDetailTask eventDetailTask = new EventDetailTask(this, new EventDetailTaskCallback() {
            @Override
            public void onDetailLoaded(EventDetailModel result) {
                // detailView is set only by the detail constructor, so this repository must have
                // been built with an EventDetailCallback.
                detailView.onEventDetailLoaded(result);
            }
        });
        // The ID stays a String, matching the parameter type EventDetailTask casts to.
        eventDetailTask.execute(new String[]{id});
    }

    /**
     * The task has no callback, so views learn nothing of success or failure.
     */
    public void setFavourite(String id, boolean isFavourite) {
        EventFavouriteTask eventFavouriteTask = new EventFavouriteTask(this);
        EventFavouriteModel eventFavouriteModel = new EventFavouriteModel();
        eventFavouriteModel.setId(id);
        eventFavouriteModel.setFavourite(isFavourite);
        eventFavouriteTask.execute(new EventFavouriteModel[]{eventFavouriteModel});
    }
}
