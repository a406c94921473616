/*
 * Hosts the app's navigation drawer. It builds a fixed list of eleven menu entries into a
 * RecyclerView, sends taps back through selectItem, and forwards each choice and each drawer open
 * or close to the host activity. onCreate reads whether the user has already seen the drawer and
 * any saved selection, and onCreateView then applies that selection. The activity must call setUp
 * afterwards to attach the toggle and the DrawerLayout. The selected position survives recreation
 * through the saved-instance Bundle, while the "seen" flag persists in AppPreferences.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.presentation.view.drawer.DrawerCallback;
import net.welravia.android.gabs.presentation.view.drawer.NavigationDrawerAdapter;
import net.welravia.android.gabs.presentation.view.drawer.NavigationDrawerItem;
import net.welravia.android.gabs.util.AppPreferences;

/**
 * Drawer menu fragment. The host activity must implement DrawerCallback, and onAttach enforces
 * this. The fragment is also the adapter's callback, so item taps return through
 * onItemSelected.
 */
public class NavigationDrawerFragment extends Fragment implements DrawerCallback {

    private static final String TAG = NavigationDrawerFragment.class.getSimpleName();
    private View drawerContainer;
    /**
     * The host activity, cast in onAttach and cleared in onDetach. Every use checks for null, so
     * events that arrive while the fragment is detached are dropped.
     */
    DrawerCallback callbacks;
    ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private RecyclerView drawerList;
    /**
     * Index into the list from buildNavigationItems. It starts at the first entry, is restored
     * from the saved Bundle in onCreate and is written back in onSaveInstanceState.
     */
    private int selectedPosition = 0;
    AppPreferences preferences;
    /**
     * True once the drawer has been opened, read from and saved to the "navigation_drawer_learned"
     * preference.
     */
    boolean learned;
    /**
     * Set only when onCreate received a saved Bundle, so setUp does not force the drawer open
     * again when the fragment is recreated.
     */
    private boolean restoredState;

    /**
     * Order matters: list indices are the positions passed to onItemSelected, so the first five
     * entries (beers through stands) are the ones selectItem highlights. Strings and drawables are
     * loaded fresh on each call, which needs getResources and therefore an attached fragment.
     */
    public List<NavigationDrawerItem> buildNavigationItems() {
        List<NavigationDrawerItem> data = new ArrayList<>();
        data.add(new NavigationDrawerItem(getResources().getString(R.string.beers), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_beer_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.paddles), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_paddles_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.events), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_whats_on_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.food_vendors), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_food_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.stands), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_exhibitions_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.peoples_choice), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_peoples_choice_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.action_settings), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_settings_grey600_24dp, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.buy_tickets), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_buy_tickets_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.about_gabs), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_about_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.about_taphouse), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_about_black, null)));
        data.add(new NavigationDrawerItem(getResources().getString(R.string.about_partners), ResourcesCompat.getDrawable(getResources(), R.drawable.icon_about_black, null)));

        return data;
    }

    /**
     * Users of this {@link android.support.v4.app.Fragment} must call this method to set up the navigation drawer
     * interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // openDrawer and closeDrawer later target this view. selectItem can close the drawer only
        // after setUp has stored drawerLayout.
        drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.primaryColourDark));

        // The anonymous toggle animates the toolbar's drawer icon and relays open and close events
        // to the activity. Its overrides receive events only after it is registered as the drawer
        // listener at the end of this method.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerContainer){
                super.onDrawerOpened(drawerContainer);
                // The activity is notified before the isAdded check, so it hears of the open even
                // if the fragment is no longer attached. onDrawerClosed checks isAdded first
                // instead.
                if (callbacks != null) {
                    callbacks.setDrawerEnabled(true);
                }
                if (!isAdded()) {
                    return;
                }
                // The preference is written at most once per fragment instance, on the first open
                // while the flag is still false.
                if (!learned) {
                    learned = true;
                    preferences.putBoolean("navigation_drawer_learned", true);
                }
                // Makes the activity recreate its options menu for the new drawer state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerContainer){
                super.onDrawerClosed(drawerContainer);
                if (!isAdded()) {
                    return;
                }
                if (callbacks != null) {
                    callbacks.setDrawerEnabled(false);
                }
                getActivity().invalidateOptionsMenu();
            }
        };

        // Open the drawer until the user has seen it, unless state was restored
        if (!learned && !restoredState) {
            this.drawerLayout.openDrawer(drawerContainer);
        }

        // Defer code dependent on restoration of previous instance state
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // syncState sets the toggle icon to match whether the drawer is currently open.
                // Posting the call runs it after setUp returns, not during it.
                drawerToggle.syncState();
            }
        });

        // Registers the toggle so the overrides above receive drawer events. Until this line runs,
        // no open or close notice reaches the activity.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement DrawerCallback fails here, at attach time, with a
            // descriptive message rather than on a later event.
            callbacks = (DrawerCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Records the position, closes the drawer if setUp has run, reports the choice to the
     * activity, then highlights it. For example, position 2 is stored, forwarded and highlighted.
     * Position 6 is stored and forwarded, but the highlight stays on the earlier entry.
     */
    void selectItem(int position) {
        selectedPosition = position;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }

        if (callbacks != null) {
            callbacks.onItemSelected(position);
        }

        // Only positions 0 to 4 change the adapter's highlighted row.
        if ( position < 5) {
            ((NavigationDrawerAdapter) drawerList.getAdapter()).setSelectedPosition(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, because the framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        drawerList.setLayoutManager(layoutManager);
        drawerList.setHasFixedSize(true);
        List<NavigationDrawerItem> items = buildNavigationItems();
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(items);
        adapter.setCallback(this);
        drawerList.setAdapter(adapter);
        // Reapplies the saved or default selection, which also sends onItemSelected to the
        // activity each time the view is created. drawerLayout stays null until setUp runs, and
        // while it is null no close is attempted.
        selectItem(selectedPosition);

        return view;
    }

    @Override
    public void setDrawerEnabled(boolean isOpening) {

    }

    @Override
    public void onItemSelected(int position) {
        selectItem(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppPreferences.getInstance(getActivity().getApplicationContext());
        // Read here, before onCreateView and setUp, so the auto-open decision in setUp sees the
        // stored flag.
        learned = preferences.getBoolean("navigation_drawer_learned");

        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when the key is absent, which falls back to the first entry.
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restoredState = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field stops a detached fragment from sending selections and drawer events
        // to the old activity.
        callbacks = null;
    }
}
