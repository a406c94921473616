/*
 * Shows one location's events in a RecyclerView with sticky section headers. The user can sort by
 * session or venue, filter to favourites or one venue, and mark favourites, which schedules or
 * cancels an alarm through the presenter. onCreate reads the location, onCreateView builds the
 * list, and onActivityCreated makes a presenter that loads events. showEvents, the EventListView
 * callback, then builds the adapter, sorts it and builds the headers, and each finished filter
 * returns through onFilterComplete to do the same. sortOrder, filterMode and locationFilter hold
 * the choices the dialogs preselect.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.helper.EventSelector;
import net.welravia.android.gabs.model.EventListModel;
import net.welravia.android.gabs.presentation.view.DividerItemDecoration;
import net.welravia.android.gabs.presentation.view.EventListView;
import net.welravia.android.gabs.presentation.view.adapter.EventClickListener;
import net.welravia.android.gabs.presentation.view.adapter.EventListAdapter;
import net.welravia.android.gabs.presentation.view.adapter.EventSectionAdapter;
import net.welravia.android.gabs.presentation.view.adapter.FilterCompleteListener;
import net.welravia.android.gabs.presentation.view.activity.EventDetailActivity;
import net.welravia.android.gabs.presentation.view.presenter.EventListPresenter;

/**
 * Implements FilterCompleteListener because it passes itself to each EventListAdapter it makes.
 */
public class EventListFragment extends Fragment implements EventListView, FilterCompleteListener {

    private static final String TAG = EventListFragment.class.getSimpleName();

    RecyclerView recyclerView;

    EventListAdapter adapter;

    /** The city's whole list, as loaded; the adapter holds the shown, possibly filtered, part. */
    private ArrayList<EventListModel> allEvents;

    /**
     * Section header decoration, rebuilt from the adapter's current order on each load, sort and
     * filter; it stays null until a non-empty list arrives.
     */
    StickyHeadersItemDecoration itemDecoration;

    /**
     * Static, so every EventListFragment shares it. Each initPresenter replaces it with one made
     * for that fragment, and the click listener, setLocation and onPause all use whichever was
     * made last.
     */
    static EventListPresenter presenter;

    private boolean selectEvent;
    /**
     * Index of the checked sort entry: 0 is session order and 1 is venue order. applySortOrder
     * maps it to the adapter's sort.
     */
    int sortOrder = 0;
    /**
     * Checked filter entry: 0 is none, 1 is favourites and 2 is location. updateEvent and
     * onActivityResult run the favourites filter again when it is 1.
     */
    int filterMode = 0;
    /**
     * Index of the picked venue in the location dialog, which that dialog preselects next time; -1
     * leaves no item checked, and setLocation restores it.
     */
    int locationFilter = -1;

    private ProgressBar progressBar;

    private RecyclerView.AdapterDataObserver dataObserver;
    private TextView emptyView;

    /**
     * Called from showEvents and from the adapter observer, so the empty text follows the shown,
     * possibly filtered, item count; with zero items the loading text gives way to the no-events
     * text.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            // if the list is empty
            emptyView.setVisibility(View.VISIBLE);
            // and set the text in that view to the corresponding prompt
            emptyView.setText(getResources().getString(R.string.no_events_found));
        } else {
            // hide the no data view
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Location index handed to presenter.loadEvents; read from the arguments and replaced by
     * setLocation.
     */
    private int location;

    /**
     * Only the location goes into the arguments, so onCreate reads selectEvent as false, the
     * Bundle default for a missing key.
     */
    public static EventListFragment newInstance(int location) {
        EventListFragment fragment = new EventListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("location", location);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu runs and the sort and filter actions appear.
        setHasOptionsMenu(true);
        Bundle b = getArguments();
        if (b != null) {
            selectEvent = b.getBoolean("selectEvent");
            location = b.getInt("location");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here rather than in onCreate, because onCreateView has already set up
        // recyclerView, which showEvents uses.
        initPresenter();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_event_list);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        emptyView = (TextView) v.findViewById(R.id.emptyTextView);
        // Shows the loading text until showEvents calls updateEmptyView.
        emptyView.setText(getResources().getString(R.string.loading_events_list));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // getContext here is the override further down, which returns the activity's application
        // context.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        return v;

    }

    @Override
    public void showEvents(final ArrayList<EventListModel> events) {
        // A new adapter is made for each load, and it gets this fragment as its
        // FilterCompleteListener.
        adapter = new EventListAdapter(events, this);
        allEvents = events;

        // Only onChanged is overridden, so only whole-data changes such as notifyDataSetChanged
        // refresh the empty view.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyView();
            }
        };

        adapter.registerAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(adapter);
        // The list is sorted first because the section decoration is built from the adapter's
        // current order. The old decoration goes first, so an empty list shows no headers.
        recyclerView.removeItemDecoration(itemDecoration);
        refreshItemDecoration(applySortOrder(sortOrder));

        // on favourite/unfavourite click update event
        adapter.setOnEventClickListener(new EventClickListener<EventListModel>() {

            @Override
            public void onItemClick(View view, EventListModel model) {
                presenter.showEvent(model);
            }

            @Override
            public void onFavouriteToggled(EventListModel model, int position) {
                // updateEvent stores the opposite of the value passed here and picks cancel or
                // schedule from it.
                updateEvent(model.getId(), model.getFavourite(), position);
            }
        });

        // For an empty list refreshItemDecoration calls no notifyDataSetChanged, so the observer
        // never fires, and this direct call is what shows the no-events text.
        updateEmptyView();
        hideProgress();
    }

    @Override
    public void showEvent(EventListModel event) {
        // Only the event id goes to EventDetailActivity; request code 1 is what onActivityResult
        // checks for.
        Intent detail = new Intent(getActivity().getApplicationContext(), EventDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putString("event_id", event.getId());
        detail.putExtras(extras);

        startActivityForResult(detail, 1);
    }

    /**
     * position indexes the adapter's current, possibly filtered, list. Example: when isFavourite
     * is false, the event becomes a favourite and an alarm is scheduled; when it is true, the
     * event is unmarked and its alarm is cancelled.
     */
    private void updateEvent(String id, boolean isFavourite, int position) {
        EventListModel event = adapter.getEvents().get(position);
        event.setFavourite(!isFavourite);
        event.setSelected(true);

        // if new value of fav == false, means user un-selected event
        if (isFavourite){
            presenter.cancelAlarm(event);
        } else {
            // if new value of fav == true, means user selected event
            presenter.scheduleAlarm(event);
        }
        adapter.getEvents().set(position, event);

        // if current display mode is show favourites, refresh list (filter)
        if (filterMode == 1) {
            adapter.setFilterMode(1);
            adapter.getFilter().filter("");
        }
    }

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data){
        // Request code 1 matches showEvent. The detail screen reports a favourite change as the
        // update_fav extra, with event_id naming the event.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 1) {

                if (data.hasExtra("update_fav")) {
                    adapter.setFavourite(data.getStringExtra("event_id"),
                            data.getBooleanExtra("update_fav",
                                    false));
                    // Redraws the rows and, through the observer, refreshes the empty view.
                    adapter.notifyDataSetChanged();

                    // if the favourites filter is active, refresh the filtered list
                    if (filterMode == 1) {
                        adapter.setFilterMode(1);
                        adapter.getFilter().filter("");
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A sort click, or a filter click before the events load, returns true. A filter click
        // that shows its dialog falls through and returns the superclass result.
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_sort:
                // Sort and filter wait for the events to load.
                if (adapter == null) break;
                // show sort options dialog
                final AlertDialog.Builder sortDlg =
                        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                sortDlg.setTitle("Sort by");
                final CharSequence[] sortItems = {
                        "Session",
                        "Location"
                };

                // The entry checked last time is preselected. Example: picking Location sets
                // sortOrder to 1, sorts by venue and rebuilds the headers with orderBy 1.
                sortDlg.setSingleChoiceItems(sortItems, sortOrder, (dialog, which) -> {

                    sortOrder = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    recyclerView.removeItemDecoration(itemDecoration);
                    refreshItemDecoration(applySortOrder(sortOrder));
                    dialog.dismiss();
                });
                final AlertDialog alert = sortDlg.create();
                alert.show();
                break;

            case R.id.action_filter:
                if (adapter == null) break;

                // show filter options dialog
                final AlertDialog.Builder filterDlg =
                        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                filterDlg.setTitle(getResources().getString(R.string.filter));
                final CharSequence[] filterItems = {
                        "None",
                        "Favourites",
                        "Location"
                };

                // filterMode takes the checked entry first, except Location, which it takes only
                // once a location is picked; each case below then sets the adapter's own filter mode.
                filterDlg.setSingleChoiceItems(filterItems, filterMode, (dialog, which) -> {

                    if (which != 2) filterMode = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                    // Options 0 and 1 filter at once with an empty filter text; option 2 closes
                    // this dialog and opens the venue list.
                    switch (which) {

                        case 0:
                            // None
                            adapter.setFilterMode(0);
                            adapter.getFilter().filter("");
                            filterMode = which;
                            break;
                        case 1:
                            // Favourites
                            adapter.setFilterMode(1);
                            filterMode = which;
                            adapter.getFilter().filter("");
                            break;
                        case 2:
                            // Location
                            dialog.dismiss();
                            final AlertDialog.Builder locationDlg = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                            locationDlg.setTitle("Choose location");
                            final CharSequence[] locationItems = {
                                    "GABS Ten Pin Bowling Lanes",
                                    "The Local Taphouse Craft Beer College",
                                    "Kegstar Table Tennis Kegaseum",
                                    "Little Creatures Carnival Circle",
                                    "Steel Adventures in Craft",
                                    "Stand Event",
                                    "Silent Disco"
                            };

                            // Venue entry i sets adapter filter mode i + 3 and filters by that
                            // venue's name. Example: entry 4 sets mode 7 with "Steel Adventures in
                            // Craft", then sets filterMode to 2 and locationFilter to 4. Closing
                            // the list without a pick leaves filterMode as it was.
                            locationDlg.setSingleChoiceItems(locationItems, locationFilter, (subDialog, subWhich) -> {
                                switch (subWhich) {

                                    case 0:
                                        // GABS Ten Pin Bowling Lanes
                                        adapter.setFilterMode(3);
                                        adapter.getFilter().filter("GABS Ten Pin Bowling Lanes");
                                        filterMode = which;
                                        locationFilter = subWhich;
                                        break;
                                    case 1:
                                        // The Local Taphouse Craft Beer College
                                        adapter.setFilterMode(4);
                                        adapter.getFilter().filter("The Local Taphouse Craft Beer College");
                                        filterMode = which;
                                        locationFilter = subWhich;
                                        break;
                                    case 2:
                                        // Kegstar Table Tennis Kegaseum
                                        adapter.setFilterMode(5);
                                        adapter.getFilter().filter("Kegstar Table Tennis Kegaseum");
                                        filterMode = which;
                                        locationFilter = subWhich;
                                        break;
                                    case 3:
                                        // Little Creatures Carnival Circle
                                        adapter.setFilterMode(6);
                                        adapter.getFilter().filter("Little Creatures Carnival Circle");
                                        filterMode = which;
                                        locationFilter = subWhich;
                                        break;
                                    case 4:
                                        // Steel Adventures in Craft
                                        adapter.setFilterMode(7);
                                        adapter.getFilter().filter("Steel Adventures in Craft");
                                        filterMode = which;
                                        locationFilter = subWhich;
                                        break;
                                    case 5:
                                        // Stand Event
                                        adapter.setFilterMode(8);
                                        adapter.getFilter().filter("Stand Event");
                                        filterMode = which;
                                        locationFilter = subWhich;
                                        break;
                                    case 6:
                                        // Silent Disco
                                        adapter.setFilterMode(9);
                                        adapter.getFilter().filter("Silent Disco");
                                        filterMode = which;
                                        locationFilter = subWhich;
                                        break;

                                }

                                subDialog.dismiss();
                            });

                            final AlertDialog locationAlert = locationDlg.create();
                            locationAlert.show();
                            break;
                    }
                    // Runs for every option; for option 2 this dialog was already dismissed before
                    // the venue list opened.
                    dialog.dismiss();
                });
                final AlertDialog filterAlert = filterDlg.create();
                filterAlert.show();

                // falls through to the default handling
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * This saves the list's favourites, as onPause does, then resets sort and filter to their
     * defaults and reloads. It relies on initPresenter having set the shared presenter.
     */
    public void setLocation(int location) {
        presenter.saveFavourites(getContext(), allEvents);
        this.location = location;
        this.locationFilter = -1;
        this.filterMode = 0;
        this.sortOrder = 0;
        this.presenter.loadEvents(this.location);
    }

    /**
     * Returns the orderBy value that the section adapter needs: 1 after a venue sort, and 0 after
     * a session sort. Any value other than 0 or 1 also falls back to session order and 0.
     */
    private int applySortOrder(int which){
        int orderBy = 0;
        switch (which) {

            case 0:
                adapter.sortByOrder();
                orderBy = 0;
                break;
            case 1:
                adapter.sortByVenue();
                orderBy = 1;
                break;
            default:
                adapter.sortByOrder();
                orderBy = 0;
                break;
        }

        return orderBy;
    }

    /**
     * On an empty list this only invalidates, so no headers are built. Otherwise the headers come
     * from an EventSelector over the adapter's current list, with orderBy passed to
     * EventSectionAdapter.
     */
    private void refreshItemDecoration(int orderBy){
        // rebuild the section item decoration for the current list
        if (adapter.getEvents().size() > 0 ){
            recyclerView.removeItemDecoration(itemDecoration);
            EventSelector selector = new EventSelector(adapter.getEvents());
            itemDecoration = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(new EventSectionAdapter(selector.getSelected(), orderBy))
                    .build();

            recyclerView.invalidateItemDecorations();
            recyclerView.addItemDecoration(itemDecoration);
            // Makes the rows rebind against the new decoration and, through the observer,
            // refreshes the empty view.
            adapter.notifyDataSetChanged();
        }
        recyclerView.invalidate();
    }

    /**
     * Called from onActivityCreated. Each call makes a fresh presenter that replaces the static
     * one before loading this fragment's location.
     */
    public void initPresenter(){
        presenter = new EventListPresenter(this);
        presenter.loadEvents(location);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the host's application context, which the divider decoration and
     * presenter.saveFavourites receive; it needs an attached activity.
     */
    @Override
    public Context getContext() {
        return getActivity().getApplicationContext();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause()");
        // The whole list, favourite flags included, is saved each time the fragment pauses, so an
        // event unticked under the favourites filter is saved too.
        presenter.saveFavourites(getContext(), allEvents);
        super.onPause();
    }

    /**
     * Sorts the newly filtered list by the current sortOrder and rebuilds its headers, since the
     * old decoration was built from the previous list.
     */
    @Override
    public void onFilterComplete() {
        recyclerView.removeItemDecoration(itemDecoration);
        refreshItemDecoration(applySortOrder(sortOrder));
    }
}
