/*
 * Shows a list of beers in a RecyclerView and lets the user sort, filter and search it. Beers are
 * loaded through a static BeerListPresenter, which calls back showProgress, showBeers and
 * hideProgress; the newInstance arguments, read in onCreate, decide the location, the food pairing
 * and the festival and paddle-picking flags. showBeers builds a fresh BeerListAdapter, sorts it,
 * rebuilds the sticky section headers and reapplies any filter saved with the instance state. Menu
 * dialogs and the search view then change the adapter's sort and filter modes, and
 * onFilterFinished rebuilds the headers after each filter pass. A tapped beer goes to the host's
 * OnBeerSelectedListener when picking for a paddle, and otherwise to presenter.showBeer; showBeer
 * opens BeerDetailActivity, whose result updates that beer's rating in place.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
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
import net.welravia.android.gabs.helper.BeerSelector;
import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.presentation.view.BeerListView;
import net.welravia.android.gabs.presentation.view.DividerItemDecoration;
import net.welravia.android.gabs.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs.presentation.view.activity.PickBeerForPaddleActivity;
import net.welravia.android.gabs.presentation.view.adapter.BeerClickListener;
import net.welravia.android.gabs.presentation.view.adapter.BeerListAdapter;
import net.welravia.android.gabs.presentation.view.adapter.BeerSectionAdapter;
import net.welravia.android.gabs.presentation.view.adapter.BeerSelectListener;
import net.welravia.android.gabs.presentation.view.adapter.FilterListener;
import net.welravia.android.gabs.presentation.view.presenter.BeerListPresenter;

public class BeerListFragment extends Fragment implements SearchView.OnQueryTextListener, FilterListener, BeerListView {
    static final String TAG = BeerListFragment.class.getSimpleName();

    static final String ARG_LOCATION = "location";
    /**
     * Booleans are stored as ints, 1 or 0, and onCreate reads them back by comparing with 1, so a
     * missing key reads as 0 and means false.
     */
    static final String ARG_FESTIVAL_BEERS_ONLY = "festival_beers_only";
    static final String ARG_FOOD_ID = "food_id"; // list beers by suggested pairing
    static final String ARG_PICK_BEERS_FOR_PADDLE = "pick_beers_for_paddle"; // want beer id/num to add to order
    static final String ARG_SINGLE_BEER = "single_beer";
    static final String ARG_FOOD_HIDE_SUGGESTION_LIST = "food_hide_suggestion_list"; // hide pairing suggestions on beer detail page

    /**
     * Only the location is set, so onCreate reads the food id as -1 and both flags as false: the
     * full list for that location, sorted by section.
     */
    public static BeerListFragment newInstance(int location) {
        BeerListFragment fragment = new BeerListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any food id other than -1 makes onCreate start in flavour-profile sort (mode 1), while the
     * search, sort and filter menu is hidden only for ids above 0; for example, id 0 gets the
     * flavour sort and keeps the menu.
     */
    public static BeerListFragment newInstance(boolean festivalBeersOnly, int location, long foodId) {
        BeerListFragment fragment = new BeerListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LOCATION, location);
        args.putLong(ARG_FOOD_ID, foodId);
        args.putInt(ARG_FESTIVAL_BEERS_ONLY, festivalBeersOnly ? 1 : 0);
        fragment.setArguments(args);
        return fragment;
    }

    // Used when selecting festival beers
    public static BeerListFragment newInstance(boolean selectBeersForPaddle, boolean singleBeer) {
        BeerListFragment fragment = new BeerListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PICK_BEERS_FOR_PADDLE, selectBeersForPaddle ? 1 : 0);
        args.putInt(ARG_SINGLE_BEER, singleBeer ? 1 : 0);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TextView emptyTextView;
    private ProgressBar progressBar;
    /**
     * Null until the presenter first calls showBeers; the menu handlers and the search listener
     * return early while it is null.
     */
    BeerListAdapter adapter;
    /**
     * Cleared in showBeers whenever a new adapter replaces the old one, so ensureDataObserver
     * registers a fresh observer on it.
     */
    private RecyclerView.AdapterDataObserver dataObserver = null;

    /**
     * Does nothing until an adapter exists; once an observer has been created for the adapter,
     * later calls register nothing more, so updateEmptyView is never triggered twice per change.
     */
    private void ensureDataObserver() {
        if (adapter != null && dataObserver == null) {
            dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Only onChanged is overridden, so only notifyDataSetChanged calls, such as
                    // the one in applyDecoration, refresh the empty view; item-range notifications
                    // do not.
                    super.onChanged();
                    updateEmptyView();
                }
            };
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Needs both the adapter and the inflated view; the message it sets replaces the loading text
     * placed in onCreateView.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getResources().getString(R.string.no_beers_found));
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Index into the eight options of the sort dialog, and the value applySort switches on; 6 is
     * the Section option.
     */
    int sortMode = 6;
    /**
     * Index into the five options of the filter dialog, not the adapter's filter code; options 3
     * and 4 are recorded only once a choice is made in their sub-dialog.
     */
    int filterMode = 0;
    private int filterModeBeforeSearch = 0; // the adapter's filter code, which a search replaces
    private int restoredFilterCode = 0; // the adapter's filter code saved with filterMode, for showBeers
    /**
     * The index checked in the complexity sub-dialog; passing -1 to setSingleChoiceItems checks no
     * option.
     */
    int complexityIndex = -1; // default to nothing
    /**
     * The index checked in the character sub-dialog; it is reset to -1 whenever any other filter
     * is chosen.
     */
    int flavourIndex = -1; // default to nothing
    private long foodId = -1;
    private boolean festivalBeersOnly = false;
    private boolean selectBeersForPaddle = false;
    /**
     * Set in onAttach; onPrepareOptionsMenu wires the search view only once it is true.
     */
    private boolean attached = false;

    /**
     * The sticky header decoration currently on the list, replaced by applyDecoration each time
     * the list is sorted or filtered.
     */
    private StickyHeadersItemDecoration itemDecoration;
    private int location;

    // sorts the adapter and returns the section type used to label the list
    private int applySort(int position) {
        int section = 1;
        switch (position) {
            case 0:
                adapter.sortByComplexity();
                section = 4;
                break;
            case 1:
                adapter.sortByFlavourProfile();
                section = 5;
                break;
            case 2:
                adapter.sortByName();
                break;
            case 3:
                adapter.sortByNameDescending();
                break;
            case 4:
                adapter.sortByRating();
                section = 3;
                break;
            case 5:
                adapter.sortByRatingDescending();
                section = 3;
                break;
            case 6:
                adapter.sortBySection();
                break;
            case 7:
                adapter.sortByStyle();
                section = 2;
                break;
            default:
                break;
        }
        return section;
    }

    /**
     * Skipped for an empty list, which keeps whatever decoration it had. The headers are computed
     * from the adapter's current beers, after sorting and filtering, through BeerSelector and the
     * section type from applySort. The old headers are removed before the new ones are built and
     * added, and the closing notifyDataSetChanged also fires the data observer, which refreshes
     * the empty view.
     */
    private void applyDecoration(int section) {
        if (adapter.getBeers().size() > 0) {
            // get rid of old section labels
            recyclerView.removeItemDecoration(itemDecoration);
            // update sections for selected sort
            BeerSelector selector = new BeerSelector(adapter.getBeers());
            BeerSectionAdapter beerSectionAdapter = new BeerSectionAdapter(selector.getSelected(), section);
            itemDecoration = new StickyHeadersBuilder().setAdapter(adapter).setRecyclerView(recyclerView).setStickyHeadersAdapter(beerSectionAdapter).build();
            // add in new section labels
            recyclerView.invalidateItemDecorations();
            recyclerView.addItemDecoration(itemDecoration);
            adapter.notifyDataSetChanged();
        }
        // Runs even when nothing was rebuilt, so the list is always redrawn.
        recyclerView.invalidate();
    }

    public BeerListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_beer_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_beer_list);
        recyclerView.setHasFixedSize(true);
        emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // This loading text stays until showBeers calls updateEmptyView.
        emptyTextView.setText(getResources().getString(R.string.loading_beer_list));
        // Kept in a field, so a view rebuilt on the same fragment instance gets the same layout
        // manager.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity());
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The divider is added once for each view; only the sticky header decoration is swapped
        // later.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        return view;
    }

    OnBeerSelectedListener beerSelectedListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used by showBeer, and the detail screen returns the beer id
        // and its new rating as extras; an id of -1 means no beer came back.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            long beerId = data.getLongExtra("beer_id", -1);
            if (beerId != -1) {
                float rating = data.getFloatExtra("beer_rating", 0f);
                adapter.updateRating(beerId, rating);
                ensureDataObserver();
                // Only the two rating sorts (modes 4 and 5) depend on ratings, so only they are
                // sorted again and get new headers; other sorts keep their order and only the
                // changed rating is updated.
                if (sortMode == 4 || sortMode == 5) {
                    recyclerView.removeItemDecoration(itemDecoration);
                    applyDecoration(applySort(sortMode));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a PickBeerForPaddleActivity host has to implement OnBeerSelectedListener; other
        // hosts leave beerSelectedListener null.
        if (activity instanceof PickBeerForPaddleActivity) {
            try {
                beerSelectedListener = (OnBeerSelectedListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement OnBeerSelectedListener");
            }
        }
        attached = true;
        // The options menu is prepared again now that attached is true, so the search view gets
        // its listener.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // This condition mirrors onCreateOptionsMenu, so the search item is looked up only when
        // the beer list menu was inflated.
        if (attached && foodId <= 0) {
            MenuItem searchItem = menu.findItem(R.id.action_search_beer);
            SearchView actionView = (SearchView) searchItem.getActionView();
            // The action view can be null, and then no search listener or hint is set.
            if (actionView != null) {
                actionView.setOnQueryTextListener(this);
                actionView.setQueryHint(getResources().getString(R.string.search_beer_hint));
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (foodId <= 0) // no search/sort/filter menu while listing beers for a food
            inflater.inflate(R.menu.menu_beer_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showBeers(ArrayList<BeerListModel> beers) {
        // Every call builds a new adapter, so the adapter's earlier filter and search state is
        // dropped; only restoredFilterCode carries a filter across.
        adapter = new BeerListAdapter(beers, this);
        dataObserver = null; // the new adapter gets its own observer
        // The observer is registered before setAdapter, so the notifyDataSetChanged in
        // applyDecoration already refreshes the empty view.
        ensureDataObserver();
        recyclerView.setAdapter(adapter);

        // The beers are sorted and get their headers before a restored filter runs, and that
        // filter's onFilterFinished sorts the filtered rows again.
        applyDecoration(applySort(sortMode));
        // A filter restored with the saved state is applied again, once the list is sorted.
        if (restoredFilterCode != 0) {
            adapter.setFilterMode(restoredFilterCode);
            adapter.getFilter().filter("");
            // Cleared after one use, so a later reload, for example through setLocation, comes up
            // without that filter.
            restoredFilterCode = 0;
        }

        // When picking beers for a paddle, a tap reports the beer to the host activity; otherwise
        // a selection goes to the presenter.
        if (selectBeersForPaddle) {
            adapter.setClickListener(new BeerClickListener<BeerListModel>() {
                @Override
                public void onBeerClick(View v, BeerListModel model) {
                    // The order argument is always -1 here; only the beer's id and number identify
                    // it.
                    beerSelectedListener.onBeerSelected(-1, model.getId(), model.getNum());
                }
            });
        } else {
            adapter.setSelectListener(new BeerSelectListener<BeerListModel>() {
                @Override
                public void onBeerSelect(View v, BeerListModel beerListModel) {
                    presenter.showBeer(beerListModel);
                }
            });
        }
        // Needed for an empty list: applyDecoration then skips notifyDataSetChanged, so the
        // observer never fires and the message would stay at the loading text.
        updateEmptyView();
        hideProgress();
    }

    @Override
    public void showBeer(BeerListModel beerListModel) {
        Context context = getContext();
        Intent intent = new Intent(context, BeerDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets the beer id, the current location, and a flag that is true
        // whenever this list was opened for a food, so that screen hides its pairing suggestions.
        bundle.putLong("beer_id", beerListModel.getId());
        bundle.putInt("location", location);
        bundle.putBoolean(ARG_FOOD_HIDE_SUGGESTION_LIST, foodId != -1);
        intent.putExtras(bundle);
        // Request code 0 lets onActivityResult pick out the rating this screen sends back.
        startActivityForResult(intent, 0);
    }

    /**
     * The presenter is static and shared by all instances, so it is created only once and
     * otherwise pointed at this fragment; the beers come back through showBeers.
     */
    public void loadBeers(boolean selectBeersForPaddle, boolean festivalBeersOnly, int location, long foodId) {
        if (presenter == null) {
            presenter = new BeerListPresenter(this);
        } else {
            presenter.setView(this);
        }
        presenter.loadBeers(festivalBeersOnly, location, foodId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_sort:
                // Sort and filter wait for the beers, as the search does.
                if (adapter == null) return true;
                AlertDialog.Builder sortDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                sortDialog.setTitle("Sort by");
                // The option order must match the cases in applySort, and sortMode is both the
                // checked option and the applied sort.
                sortDialog.setSingleChoiceItems(new String[] {"Complexity", "Character", "Beer name ascending", "Beer name descending", "Rating ascending", "Rating descending", "Section", "Style"}, sortMode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position checked in the list view is the same as which for a
                        // single-choice click.
                        sortMode = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        applyDecoration(applySort(sortMode));
                        dialog.dismiss();
                    }
                });
                sortDialog.create().show();
                return true;
            case R.id.action_filter:
                if (adapter == null) return true;
                AlertDialog.Builder filterDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                filterDialog.setTitle(getResources().getString(R.string.filter));
                // The filter dialog's index is stored in filterMode, while the adapter is given
                // its own filter codes: options 0 to 2 use the same numbers as codes with an empty
                // constraint, complexity uses codes 5 to 7, and character uses codes 8 to 14.
                filterDialog.setSingleChoiceItems(new String[] {"None", "Festival beers", "Non-festival beers", "Complexity...", "Character..."}, filterMode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: // none
                                Log.i(TAG, "Clearing filter");
                                adapter.setFilterMode(0);
                                adapter.getFilter().filter("");
                                filterMode = which;
                                complexityIndex = -1;
                                flavourIndex = -1;
                                break;
                            case 1: // festival
                                adapter.setFilterMode(1);
                                adapter.getFilter().filter("");
                                complexityIndex = -1;
                                filterMode = which;
                                flavourIndex = -1;
                                break;
                            case 2: // non-festival
                                adapter.setFilterMode(2);
                                adapter.getFilter().filter("");
                                filterMode = which;
                                complexityIndex = -1;
                                flavourIndex = -1;
                                break;
                            case 3: // complexity
                                // The index is copied to a final local so the sub-dialog's
                                // listener can record it in filterMode; cancelling the sub-dialog
                                // leaves the previous filter in place and checked.
                                final int complexityFilter = which;
                                dialog.dismiss();
                                AlertDialog.Builder complexityDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                complexityDialog.setTitle("Choose complexity");
                                String[] complexityOptions = new String[] {getResources().getString(R.string.beer_complexity_easy), getResources().getString(R.string.beer_complexity_moderate), getResources().getString(R.string.beer_complexity_more)};
                                complexityDialog.setSingleChoiceItems(complexityOptions, complexityIndex, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                adapter.setFilterMode(5);
                                                // The complexity filters pass fixed label text as
                                                // the constraint, together with codes 5, 6 and 7.
                                                adapter.getFilter().filter("Easier drinking");
                                                flavourIndex = -1;
                                                complexityIndex = which;
                                                filterMode = complexityFilter;
                                                break;
                                            case 1:
                                                adapter.setFilterMode(6);
                                                adapter.getFilter().filter("Moderately challenging");
                                                flavourIndex = -1;
                                                complexityIndex = which;
                                                filterMode = complexityFilter;
                                                break;
                                            case 2:
                                                adapter.setFilterMode(7);
                                                adapter.getFilter().filter("More challenging");
                                                flavourIndex = -1;
                                                complexityIndex = which;
                                                filterMode = complexityFilter;
                                                break;
                                            default:
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                complexityDialog.create().show();
                                break;
                            case 4: // flavour
                                // As with complexity, filterMode changes only when a character is
                                // actually chosen.
                                final int flavourFilter = which;
                                dialog.dismiss();
                                AlertDialog.Builder flavourDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                flavourDialog.setTitle("Choose character");
                                String[] flavourOptions = new String[] {getResources().getString(R.string.beer_flavour_profile_crisp), getResources().getString(R.string.beer_flavour_profile_fruit_spice), getResources().getString(R.string.beer_flavour_profile_hop), getResources().getString(R.string.beer_flavour_profile_malt), getResources().getString(R.string.beer_flavour_profile_roast), getResources().getString(R.string.beer_flavour_profile_smoke), getResources().getString(R.string.beer_flavour_profile_tart_funky)};
                                flavourDialog.setSingleChoiceItems(flavourOptions, flavourIndex, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // The codes do not follow the menu order: crisp 8,
                                                // fruit and spice 13, hop 9, malt 10, roast 11,
                                                // smoke 12, tart and funky 14, and each one passes
                                                // its label from the resources as the constraint.
                                                adapter.setFilterMode(8);
                                                adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_crisp));
                                                flavourIndex = which;
                                                complexityIndex = -1;
                                                filterMode = flavourFilter;
                                                break;
                                            case 1:
                                                adapter.setFilterMode(13);
                                                adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_fruit_spice));
                                                flavourIndex = which;
                                                complexityIndex = -1;
                                                filterMode = flavourFilter;
                                                break;
                                            case 2:
                                                adapter.setFilterMode(9);
                                                adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_hop));
                                                flavourIndex = which;
                                                complexityIndex = -1;
                                                filterMode = flavourFilter;
                                                break;
                                            case 3:
                                                adapter.setFilterMode(10);
                                                complexityIndex = -1;
                                                adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_malt));
                                                flavourIndex = which;
                                                filterMode = flavourFilter;
                                                break;
                                            case 4:
                                                adapter.setFilterMode(11);
                                                complexityIndex = -1;
                                                adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_roast));
                                                flavourIndex = which;
                                                filterMode = flavourFilter;
                                                break;
                                            case 5:
                                                adapter.setFilterMode(12);
                                                complexityIndex = -1;
                                                adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_smoke));
                                                flavourIndex = which;
                                                filterMode = flavourFilter;
                                                break;
                                            case 6:
                                                adapter.setFilterMode(14);
                                                complexityIndex = -1;
                                                adapter.getFilter().filter(getResources().getString(R.string.beer_flavour_profile_tart_funky));
                                                flavourIndex = which;
                                                filterMode = flavourFilter;
                                                break;
                                            default:
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                flavourDialog.create().show();
                                break;
                            default:
                                break;
                        }
                        // This also runs for options 3 and 4, whose dialog was already dismissed
                        // before the sub-dialog opened.
                        dialog.dismiss();
                    }
                });
                filterDialog.create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void setLocation(int location) {
        this.location = location;
        // This uses the static presenter, so loadBeers must already have created it; the reload
        // arrives through showBeers and replaces the adapter.
        presenter.loadBeers(festivalBeersOnly, this.location, foodId);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            location = args.getInt(ARG_LOCATION);

            foodId = args.getLong(ARG_FOOD_ID, -1);// FIXME - should the default sorting be ignored for this?
            if (foodId != -1) sortMode = 1;

            festivalBeersOnly = args.getInt(ARG_FESTIVAL_BEERS_ONLY) == 1;
            selectBeersForPaddle = args.getInt(ARG_PICK_BEERS_FOR_PADDLE) == 1;
            boolean pickSingleBeer = args.getInt(ARG_SINGLE_BEER) == 1;
            // Picking beers, for a paddle or as a single beer, always lists festival beers only,
            // whatever the festival argument says.
            if (selectBeersForPaddle || pickSingleBeer) festivalBeersOnly = true;
            Log.d(TAG, "onCreate() location: " + location + ", foodId: " + foodId + ", festival beer: " + festivalBeersOnly + ", selectBeersForPaddle: " + selectBeersForPaddle + ", pickSingleBeer: " + pickSingleBeer);
        } else Log.w(TAG, "onCreate() no arguments available");
    }

    @Override
    public void hideProgress() {
        // INVISIBLE hides the progress bar but keeps the space it takes in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

        // if state was saved before (due to screen rotation etc), restore the filter and sort mode
        if (savedInstanceState != null) {
            // These keys and defaults match onSaveInstanceState; the restored filter code is only
            // applied once showBeers has a list to filter.
            filterMode = savedInstanceState.getInt("currentFilter", 0);
            sortMode = savedInstanceState.getInt("currentSort", 6);
            restoredFilterCode = savedInstanceState.getInt("currentFilterCode", 0);
        }
        // Loading starts only when this instance has no adapter yet, so a fragment that already
        // holds beers keeps them.
        if (adapter == null) loadBeers(selectBeersForPaddle, festivalBeersOnly, location, foodId);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentFilter", filterMode);
        outState.putInt("currentSort", sortMode);
        // The adapter's code for that filter; a search in progress (code 15) gives the one before it.
        if (adapter != null) outState.putInt("currentFilterCode",
                adapter.getFilterMode() == 15 ? filterModeBeforeSearch : adapter.getFilterMode());
        super.onSaveInstanceState(outState);
    }

    /**
     * The adapter calls this after each filter pass; the headers depend on which beers remain, so
     * the rows are sorted again in the current mode and the headers are rebuilt over them.
     */
    @Override
    public void onFilterFinished() {
        recyclerView.removeItemDecoration(itemDecoration);
        applyDecoration(applySort(sortMode));
    }

    @Override
    public Context getContext() {
        // Returns the application context of the host activity, so it needs an attached activity;
        // showBeer and the divider decoration use it.
        return getActivity().getApplicationContext();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling, because
        // filtering already happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Nothing to search until the beers have loaded.
        if (adapter == null) return false;
        // An empty query reruns the filter with an empty constraint under the mode that was
        // current before the search.
        if (TextUtils.isEmpty(newText)) {
            if (adapter.getFilterMode() == 15) adapter.setFilterMode(filterModeBeforeSearch);
            adapter.getFilter().filter("");
        } else {
            // The mode from before the search is saved only on entering search mode (code 15). For
            // example, with the festival filter (code 1) on, typing "i" saves 1 and switches to
            // 15, typing "ip" keeps the saved 1, and clearing the text restores 1 and filters
            // again with an empty constraint.
            if (adapter.getFilterMode() != 15) filterModeBeforeSearch = adapter.getFilterMode();
            adapter.setFilterMode(15);
            adapter.getFilter().filter(newText);
        }
        return true;
    }

    /**
     * Static, so it is shared by all instances and outlives any one fragment; loadBeers creates it
     * and onResume points it at the fragment now on screen.
     */
    static BeerListPresenter presenter;

    @Override
    public void onResume() {
        // This registers an observer only when the current adapter has none yet.
        ensureDataObserver();
        super.onResume();
        // The shared presenter serves the list on screen again, such as after a dish's matching beers.
        presenter.setView(this);
    }
}
