/*
 * Shows foods with sticky section headers. They are either loaded by a presenter for a location,
 * optionally narrowed by a flavour profile, or handed over ready-made in the arguments, and
 * tapping one opens FoodDetailActivity. onAttach may take a CurrentLocationProvider from a
 * BeerDetailActivity host, and onCreate falls back to it when no location is given.
 * onActivityCreated then binds the presenter and starts a load, or shows the given foods.
 * showFoods, the FoodListView callback, builds the adapter, its empty-view observer and the
 * headers, and onResume points the shared static presenter back at this fragment.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import java.util.List;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.helper.FoodSelector;
import net.welravia.android.gabs.model.FoodListModel;
import net.welravia.android.gabs.presentation.view.DividerItemDecoration;
import net.welravia.android.gabs.presentation.view.FoodListView;
import net.welravia.android.gabs.presentation.view.adapter.FoodClickListener;
import net.welravia.android.gabs.presentation.view.adapter.FoodListAdapter;
import net.welravia.android.gabs.presentation.view.adapter.FoodSectionAdapter;
import net.welravia.android.gabs.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs.presentation.view.activity.FoodDetailActivity;
import net.welravia.android.gabs.presentation.view.presenter.FoodListPresenter;

public class FoodListFragment extends Fragment implements FoodListView {

    private static final String TAG = FoodListFragment.class.getSimpleName();

    /**
     * Shared by every FoodListFragment. It is made once, then initPresenter and onResume rebind it
     * through setView, so it serves whichever fragment called last.
     */
    static FoodListPresenter presenter;
    private FoodListAdapter adapter;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    // item decoration used to section the food list
    private StickyHeadersItemDecoration itemDecoration;

    private long vendorId;
    /**
     * Set to -1 when no flavour_profile argument is given. Any value of 0 or more makes
     * initPresenter load by flavour and makes showFood hide the suggestion list.
     */
    private long flavourProfile;
    /**
     * Foods handed over by newInstanceForFoods, shown as they are instead of loaded.
     */
    private ArrayList<FoodListModel> givenFoods;
    private ProgressBar progressBar;
    private CurrentLocationProvider locationProvider;
    /**
     * null means no observer is registered on the current adapter; registerDataObserver sets it,
     * and showFoods clears it for each new adapter.
     */
    private RecyclerView.AdapterDataObserver dataObserver = null;
    private TextView emptyView;

    final void updateEmptyView() {
        // Called from showFoods and from the observer; with zero items the loading text is
        // replaced by the no-food text.
        if (adapter.getItemCount() == 0) {
            // if the list is empty
            emptyView.setVisibility(View.VISIBLE);
            // and set the text in that view to the corresponding prompt
            emptyView.setText(getResources().getString(R.string.no_food_items_found));
        } else {
            // hide the no data view
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * This registers at most once per adapter and does nothing while the adapter is null. That
     * lets both showFoods and onResume call it.
     */
    private void registerDataObserver() {
        Log.d(TAG, "registerDataObserver()");
        if (adapter != null && dataObserver == null) {
            dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    updateEmptyView();
                }
            };
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * -1 means the location is unknown, and initPresenter then loads nothing.
     */
    private int location = -1;

    public static FoodListFragment newInstanceForLocation(int location) {
        FoodListFragment fragment = new FoodListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("location", location);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * character is stored as the flavour profile that initPresenter passes to loadFoodListWithId.
     */
    public static FoodListFragment newInstanceForLocationAndFlavour( int location, long character) {
        FoodListFragment fragment = new FoodListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("flavour_profile", character);
        bundle.putInt("location", location);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Puts no location, so onCreate takes it from the host's CurrentLocationProvider when there is
     * one and leaves it at -1 otherwise.
     */
    public static FoodListFragment newInstanceForVendor(long vendor) {
        FoodListFragment fragment = new FoodListFragment();
        Bundle bundle = new Bundle();

        bundle.putLong("food_vendor_Id", vendor);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * A list of the given foods, such as a vendor's dishes.
     */
    public static FoodListFragment newInstanceForFoods(List<FoodListModel> foods) {
        FoodListFragment fragment = new FoodListFragment();
        Bundle bundle = new Bundle();

        // Copied into an ArrayList because the Bundle stores parcelable lists only as an
        // ArrayList; onCreate reads it back into givenFoods.
        bundle.putParcelableArrayList("food_list", new ArrayList<FoodListModel>(foods));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a BeerDetailActivity host is taken as the provider, and other hosts leave it null.
        // onAttach runs before onCreate, so the provider is ready for the location fallback there.
        if (activity instanceof BeerDetailActivity) {

            try {
                locationProvider = (CurrentLocationProvider) activity;

            } catch (ClassCastException e) {
                // Rethrown with the activity named, so the exception shows which host lacks
                // getCurrentLocation.
                throw new ClassCastException(activity.toString()
                        + " must implement getCurrentLocation()");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        Bundle b = getArguments();
        if (b != null) {
            vendorId = b.getLong("food_vendor_Id", -1L);
            flavourProfile = b.getLong("flavour_profile", -1L);
            givenFoods = b.getParcelableArrayList("food_list");
            location = b.getInt("location", -1);

            // Example: newInstanceForVendor puts no location, so the default -1 is read and the
            // provider's value is used instead.
            if (location == -1) {
                if (locationProvider != null ){
                    location = locationProvider.getCurrentLocation();
                }
            }

        }
        Log.d(TAG, "character: " + flavourProfile + " mCurrentVendorId: " + vendorId + " at " + location);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null){
            Log.d(TAG, "onActivityCreated() savedInstanced is null");
        }

        // only initialise if adapter hasn't been initialised yet; a rebuilt view shows its foods
        if ( adapter == null ){
            initPresenter();
            // Given foods are shown at once, because initPresenter skips loading when givenFoods
            // is set.
            if (givenFoods != null) showFoods(givenFoods);
        } else {
            showFoods(adapter.getFoods());
        }

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_food_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_food_list);
        recyclerView.setHasFixedSize(true);

        emptyView = (TextView) v.findViewById(R.id.emptyTextView);
        emptyView.setText(getResources().getString(R.string.loading_food_list));

        // A new one for each view, since a layout manager serves one RecyclerView only.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);


        return v;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates no menu, so setHasOptionsMenu(true) adds no items for this fragment.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showFoods(final ArrayList<FoodListModel> foods) {
        adapter = new FoodListAdapter(foods);
        dataObserver = null; // the new adapter gets its own observer
        registerDataObserver();
        recyclerView.setAdapter(adapter);
        // Headers are always built with orderBy 0 here, since the food list offers no sort option.
        refreshItemDecoration(0);

        // on item click show the food item
        adapter.setOnFoodClickListener(new FoodClickListener<FoodListModel>() {

            @Override
            public void onItemClick(View view, FoodListModel model) {
                presenter.showFoodItem(model);
            }
        });

        updateEmptyView();
        hideProgress();
    }

    @Override
    public void showFood(FoodListModel food) {
        // Passes the current location and, when this list came from a flavour profile, a flag to
        // hide the suggestion list. The activity is started without a result, unlike the event
        // list.
        Intent detail = new Intent(getContext(), FoodDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putLong("food_id", food.getId());
        extras.putInt("location", location);
        extras.putBoolean("food_hide_suggestion_list", (flavourProfile != -1L ));
        detail.putExtras(extras);

        startActivity(detail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the plain list for the new location through the shared presenter, without the flavour
     * profile.
     */
    public void setLocation(int location) {

        this.location = location;
        this.presenter.loadFoodList(this.location);
    }

    /**
     * An empty list skips the rebuild and only invalidates. Otherwise the adapter is reattached
     * and the headers are rebuilt from a FoodSelector over its current foods.
     */
    private void refreshItemDecoration(int orderBy){
        // rebuild the section item decoration for the current list
        if (adapter.getFoods().size() > 0 ){
            recyclerView.setAdapter(adapter);
            // the old decoration goes first, so a reload does not stack a second one
            recyclerView.removeItemDecoration(itemDecoration);
            FoodSelector selector = new FoodSelector(adapter.getFoods());
            itemDecoration = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(new FoodSectionAdapter(selector.getSelected(), orderBy))
                    .build();

            recyclerView.invalidateItemDecorations();
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.invalidate();
    }

    public void initPresenter(){
        if (presenter == null) {
            presenter = new FoodListPresenter(this);
        }else{
            presenter.setView(this);
        }

        // only load once a location is known, and not over given foods
        if (location >= 0 && givenFoods == null){
            if (flavourProfile >= 0){
                Log.d(TAG, "Initialising presenter with location " + location + " flavour " + flavourProfile);
                presenter.loadFoodListWithId(location, flavourProfile);
            }else{
                presenter.loadFoodList(location);
            }
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }



    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the detail intent and the divider decoration use;
        // it needs an attached activity.
        return getActivity().getApplicationContext();
    }

    @Override
    public void onResume() {
        registerDataObserver();
        super.onResume();
        // The shared presenter serves the list on screen again, such as after a vendor's list.
        presenter.setView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
