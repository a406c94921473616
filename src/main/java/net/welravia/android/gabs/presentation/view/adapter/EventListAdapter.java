package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.EventListModel;
import net.welravia.library.android.DateFormatter;

/**
 * Adapter to back a RecyclerView with list of all events data
 *
 */
public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, Filterable {

    private static final String TAG = EventListAdapter.class.getSimpleName();

    /**
     * Selects the filter used by getFilter. 0 shows all events and 1 shows favourites only. 3 to 9
     * each pick a fixed venue. Any other value matches event names against the query.
     */
    int filterMode = 0;

    EventClickListener<EventListModel> clickListener;
    FilterCompleteListener filterCallback;
    ArrayList<EventListModel> events;     // dataset used to power RecyclerView
    /**
     * Set on the first filter run to a copy of the list shown at that moment, taken on the UI
     * thread so that a sort meanwhile leaves it alone, and kept afterwards, so every filter starts
     * from that full set instead of the previous result.
     */
    ArrayList<EventListModel> sourceEvents;     // master copy of dataset when filtering

    public EventListAdapter() {
        super();
    }

    /**
     * The given list is used directly, not copied. The callback must be non-null because
     * publishResults calls it without a check.
     */
    public EventListAdapter(ArrayList<EventListModel> events, FilterCompleteListener callback) {
        super();
        this.events = events;
        this.filterCallback = callback;

        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids, enabled in the constructor, come from each model's hashCode.
        return events.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // don't apply ViewHolder views to list item if an empty list state is active
        if (events.size() == 0) {
            // 999 marks the empty state and must match the value checked in onCreateViewHolder.
            return 999;
        } else {
            return super.getItemViewType(position);
        }
    }

    public ArrayList<EventListModel> getEvents() { return events; }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public void setFilterMode(int mode) { filterMode = mode; }

    /**
     * Saves favourite state of event with specified id
     *
     * @param id
     * @param favourite
     */
    public void setFavourite(String id, boolean favourite) {
        // Only the first event with a matching id is updated, and an unknown id changes nothing.
        // No change notification is sent from here.
        for (EventListModel model : events) {
            if (model.getId().equals(id)) {
                model.setFavourite(favourite);

                break;
            }
        }
    }

    /**
     * Sets the click listener
     * @param eventClickListener
     */
    public void setOnEventClickListener(EventClickListener<EventListModel> eventClickListener) {
        clickListener = eventClickListener;
    }

    /**
     * Sort data by order of sessions
     */
    public void sortByOrder() {
        // Ascending by session number. Collections.sort is stable, so events in the same session
        // keep their current order. This sorts the shown list and sends no notification.
        Collections.sort(events, new Comparator<EventListModel>() {
            @Override
            public int compare(EventListModel event1, EventListModel event2) {
                return Integer.valueOf(event1.getSessionNum()).compareTo(event2.getSessionNum());
            }
        });
    }

    /**
     * Sort data by name of venue
     */
    public void sortByVenue() {
        // String.compareTo is case-sensitive, so "Zone" sorts before "alley" because upper case
        // letters come first.
        Collections.sort(events, new Comparator<EventListModel>() {
            @Override
            public int compare(EventListModel event1, EventListModel event2) {
                return event1.getLocation().compareTo(event2.getLocation());
            }
        });
    }

    @Override
    public Filter getFilter() {
        if (sourceEvents == null) {
            sourceEvents = new ArrayList<>(events);
        }
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Runs on the Filter worker thread. It only reads the lists and builds a new one,
                // so the shown list stays unchanged until publishResults.
                FilterResults results = new FilterResults();
                ArrayList<EventListModel> tempEvents = new ArrayList<EventListModel>();

                // Check filter mode: 0 is no filter, 1 is favourites only
                if (filterMode == 0
                        || filterMode == 1) {

                    // return source data unaltered when no filter is set
                    if (filterMode == 0) {
                        tempEvents.addAll(sourceEvents);
                    } else {
                        // The favourite flag is read at filter time. setFavourite changes the same
                        // model objects held here, so rerunning the filter picks up toggles.
                        for (EventListModel event : sourceEvents) {
                            switch (filterMode) {
                                case 1:
                                    // only take events flagged as a favourite
                                    if (event.getFavourite()) {
                                        tempEvents.add(event);
                                    }
                                    break;
                            }
                        }
                    }
                } else {
                    // if query string is null or empty, return full list
                    if (query != null && query.length() != 0) {

                        if (sourceEvents != null & sourceEvents.size() > 0) {
                            // Venue modes still need a non-empty query, even though the query
                            // itself is not compared.
                            for (EventListModel event : sourceEvents) {
                                // filter by venue for the location modes, otherwise by event name
                                switch (filterMode) {
                                    case 3:
                                        if (event.getLocation().equals("GABS Ten Pin Bowling Lanes")) {
                                            tempEvents.add(event);
                                        }
                                        break;
                                    case 4:
                                        if (event.getLocation().equals("The Local Taphouse Craft Beer College")) {
                                            tempEvents.add(event);
                                        }
                                        break;
                                    case 5:
                                        if (event.getLocation().equals("Kegstar Table Tennis Kegaseum")) {
                                            tempEvents.add(event);
                                        }
                                        break;
                                    case 6:
                                        if (event.getLocation().equals("Little Creatures Carnival Circle")) {
                                            tempEvents.add(event);
                                        }
                                        break;
                                    case 7:
                                        if (event.getLocation().equals("Steel Adventures in Craft")) {
                                            tempEvents.add(event);
                                        }
                                        break;
                                    case 8:
                                        // Mode 8 takes every venue starting with "Stand ", such as
                                        // "Stand 12". The other venue modes need an exact,
                                        // case-sensitive match.
                                        if (event.getLocation().startsWith("Stand ")) {
                                            tempEvents.add(event);
                                        }
                                        break;
                                    case 9:
                                        if (event.getLocation().equals("Silent Disco")) {
                                            tempEvents.add(event);
                                        }
                                        break;
                                    // String.contains is case-sensitive, so the query "beer" does
                                    // not match "Beer Garden".
                                    default:
                                        // standard filtering from user input:
                                        // if event name contains query string
                                        if (event.getName().contains(query)) {
                                            // add to filtered list
                                            tempEvents.add(event);
                                        }
                                        break;
                                }
                            }
                        }
                    } else {
                        // A null or empty query returns the full list in every mode except 0 and
                        // 1.
                        tempEvents.addAll(sourceEvents);
                    }
                }

                results.values = tempEvents;
                results.count = tempEvents.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. The old range is reported removed before an empty result
                // replaces the list, and both branches then send a full change notification.
                if (filterResults.count == 0) {
                    notifyItemRangeRemoved(0, getItemCount());
                    events = (ArrayList<EventListModel>) filterResults.values;
                } else {
                    events = (ArrayList<EventListModel>) filterResults.values;
                }

                notifyDataSetChanged();
                // Called only after the new list is in place and the change has been notified.
                filterCallback.onFilterComplete();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If in an empty state, inflate and return instance of EventEmptyViewHolder
        if (viewType == 999) {
            View emptyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view, parent, false);

            EventEmptyViewHolder holder = new EventEmptyViewHolder(this, emptyView);
            emptyView.setTag(holder);

            return holder;
        }

        // Otherwise inflate and return standard EventViewHolder
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_list_item, parent, false);

        EventViewHolder holder = new EventViewHolder(itemView);
        // The adapter itself handles row clicks. onClick finds the holder through the tag set
        // below.
        itemView.setOnClickListener(this);
        itemView.setTag(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If list is not in an empty state, inflate item layout with data
        if (holder instanceof EventViewHolder) {
            EventViewHolder vh = (EventViewHolder) holder;

            // Bind event data to each item View
            vh.titleView.setText(events.get(position).getName());
            // Formatted as 24-hour HH:mm in the device's default time zone, so an evening start
            // shows as 18:30.
            vh.timeView.setText(DateFormatter.formatTimestamp(
                    events.get(position).getStartDateTime(),
                    "HH:mm",
                    TimeZone.getDefault()));
            vh.locationView.setText(events.get(position).getLocation());
            vh.favouriteBox.setChecked(events.get(position).getFavourite());
            // Rebinding replaces the checkbox listener, which a recycled holder would otherwise
            // keep from its previous row.
            attachClickListener(vh.favouriteBox, position);
        }
    }

    /**
     * Attach item click listener to specified view using {@link android.view.View.OnClickListener}
     *
     * @param view          View to attach {@link android.view.View.OnClickListener} to
     * @param position      position of item in dataset
     */
    private void attachClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, not the holder's current position.
                EventListModel model = events.get(position);

                // Pass click event to listener if available
                if (clickListener != null) {
                    clickListener.onFavouriteToggled(model, position);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        EventViewHolder holder = (EventViewHolder) view.getTag();
        // Unlike the checkbox, the position here is read from the holder at click time.
        int position = holder.getLayoutPosition();
        // A row on its way out has no position.
        if (position == RecyclerView.NO_POSITION) return;
        EventListModel model = events.get(position);

        // Pass click event to listener if available
        if (clickListener != null) {
            clickListener.onItemClick(view, model);
        }
    }

}
