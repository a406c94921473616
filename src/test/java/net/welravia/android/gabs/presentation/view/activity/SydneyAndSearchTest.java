/*
 * Launches the app fresh for each test and walks its screens. One test chooses Sydney in the
 * account dialog and follows a stand's beer to its paired dish, the dish's vendor and back to a
 * matching beer. The other applies two beer filters and checks that clearing the search restores
 * each filtered list. Helpers open drawer items and wait for their lists, tap a row by its text
 * and follow the activity it starts, and click rows of the latest AlertDialog. names reads from
 * the BeerListAdapter's data rather than its views.
 */
package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.presentation.view.adapter.BeerListAdapter;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Screens reached with Sydney chosen keep the city; the beer search gives back the active filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for whole lists
public class SydneyAndSearchTest {

    private FestivalDataServer standIn;
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        AppHost.newProcess();
        standIn = AppHost.startStandIn(AppHost.pointAtFreePort());
        // main is launched after the server starts, so both tests begin on a fresh main screen
        // served by it.
        main = AppHost.launch().get();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void aSydneyStandBeerPairsSydneyFoodAndTheDishFromItsVendorListsSydneyBeers() throws Exception {
        main.findViewById(R.id.navigation_drawer_account_section).performClick();
        clickItem(1); // Sydney
        // Drawer item 4 is expected to show the stand list, which with Sydney chosen contains Bay
        // Berry.
        RecyclerView stands = list(main, 4, R.id.recycler_view_stand_list, "Bay Berry");

        BeerDetailActivity beer = tap(main, stands, "Bay Berry", BeerDetailActivity.class);
        RecyclerView foods = loaded(beer, R.id.recycler_view_food_list);
        // The beer's food list is expected to hold one dish with its price, so it reads as just
        // these two texts.
        assertEquals(List.of("Berry tart", "2 tokens"), SplashActivityTest.texts(foods));

        FoodDetailActivity dish = tap(beer, foods, "Berry tart", FoodDetailActivity.class);
        // Waits for the dish detail to show its vendor, Deli Bay, before tapping the vendor.
        assertTrue(AppHost.runUntil(() -> SplashActivityTest.texts(dish.findViewById(R.id.frameLayout)).contains("Deli Bay")));
        dish.findViewById(R.id.food_detail_vendor).performClick();
        FoodVendorDetailActivity vendor = AppHost.follow(dish, FoodVendorDetailActivity.class);
        FoodDetailActivity vendorDish = tap(vendor, loaded(vendor, R.id.recycler_view_food_list), "Berry tart", FoodDetailActivity.class);
        // The same dish reached through its vendor must list Bay Berry among its matching beers,
        // so Sydney carries through every screen.
        assertTrue(SplashActivityTest.texts(AppHost.matchingBeers(vendorDish)).contains("Bay Berry"));
    }

    @Test
    public void clearingTheSearchGivesBackTheActiveFilter() throws Exception {
        // Item 0 is the beer list; Ridge Red showing means it has loaded before any filter.
        RecyclerView beers = list(main, 0, R.id.recycler_view_beer_list, "Ridge Red");
        SearchView search = (SearchView) toolbar(main).getMenu().findItem(R.id.action_search_beer).getActionView();
        List<String> festival = List.of("Pine Ridge IPA", "Copper Road", "Plum Sour", "Night Stout");
        List<String> malty = List.of("Copper Road", "Night Stout", "Ridge Red");
        // Each filter is a run of dialog rows clicked in order, each in the dialog showing at the
        // time: {1} is one choice, {4, 3} is two.
        for (int[] filter : new int[][]{{1}, {4, 3}}) { // Festival beers; Character... Malt
            shadowOf(main).clickMenuItem(R.id.action_filter);
            for (int row : filter) clickItem(row);
            List<String> filtered = filter.length == 1 ? festival : malty;
            // Polls until the adapter holds as many beers as the expected list.
            assertTrue(AppHost.runUntil(() -> names(beers).size() == filtered.size()));
            search.setQuery("Ridge", false);
            // Ridge matches one beer in each filtered list yet gives 3 names, so the search
            // reaches beyond the active filter.
            assertTrue(AppHost.runUntil(() -> names(beers).size() == 3));
            search.setQuery("", false);
            // Clearing the query must bring back the filter's list, not every beer: the size and
            // the members both have to match.
            assertTrue(AppHost.runUntil(() -> names(beers).size() == filtered.size()));
            assertTrue(names(beers).containsAll(filtered));
        }
    }

    /** Opens the drawer item and waits for its list to show the text. */
    private static RecyclerView list(MainActivity main, int item, int listId, String text) throws Exception {
        ((RecyclerView) main.findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(item).itemView.performClick();
        // Polls until the list exists and shows the text, then returns it.
        assertTrue(AppHost.runUntil(() -> main.findViewById(listId) != null
                && SplashActivityTest.texts(main.findViewById(listId)).contains(text)));
        return main.findViewById(listId);
    }

    private static RecyclerView loaded(Activity screen, int listId) throws Exception {
        // Waits for at least one child view, so tap has rows to search.
        assertTrue(AppHost.runUntil(() -> screen.findViewById(listId) != null
                && ((RecyclerView) screen.findViewById(listId)).getChildCount() > 0));
        return screen.findViewById(listId);
    }

    /** Taps the row that shows the text, and starts the screen it opens. */
    private static <T extends Activity> T tap(Activity on, RecyclerView list, String text, Class<T> next) {
        // Every child showing the text is clicked, not only the first; follow then takes the
        // activity that was started.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SplashActivityTest.texts(list.getChildAt(i)).contains(text)) list.getChildAt(i).performClick();
        }
        return AppHost.follow(on, next);
    }

    private static void clickItem(int row) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Toolbar toolbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.app_bar);
    }

    private static List<String> names(RecyclerView beers) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, so rows not bound to views are counted too.
        for (BeerListModel beer : ((BeerListAdapter) beers.getAdapter()).getBeers()) names.add(beer.getName());
        return names;
    }
}
