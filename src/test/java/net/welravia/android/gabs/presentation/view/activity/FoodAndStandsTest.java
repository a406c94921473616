/*
 * Launches the app against a local FestivalDataServer and walks the food, vendor, beer-pairing and
 * stand screens, checking texts, sticky headers, visibility and titles. The startup method gives
 * each test a new AppHost process, a server and a launched main screen. It keeps both the
 * controller and the activity, and tearDown stops the server. openList opens a drawer entry and
 * waits for rows, tap clicks a row and returns the screen AppHost.follow finds for it, and headers
 * reads the sticky-header decoration's store by reflection.
 */
package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.HeaderStore;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;

import net.welravia.android.gabs.R;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Food, its vendors and its beer pairings, and the stands, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for whole lists
public class FoodAndStandsTest {

    private FestivalDataServer standIn;
    /**
     * Drives the main screen's lifecycle: pause, resume and recreate.
     */
    private ActivityController<MainActivity> mainScreen;
    /**
     * The activity held at launch. After recreate the test reaches the new one through
     * mainScreen.get().
     */
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        AppHost.newProcess();
        standIn = AppHost.startStandIn(AppHost.pointAtFreePort());
        mainScreen = AppHost.launch();
        main = mainScreen.get();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Opens the drawer item and waits for its list to show rows. */
    private RecyclerView openList(int item, int listId) throws Exception {
        ((RecyclerView) main.findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(item).itemView.performClick();
        // Waits until the list exists and has rows, since the fragment's list is added and filled
        // after the tap.
        assertTrue(AppHost.runUntil(() -> main.findViewById(listId) != null
                && ((RecyclerView) main.findViewById(listId)).getChildCount() > 0));
        return main.findViewById(listId);
    }

    /** Taps the row that shows the text, and starts the screen it opens. */
    private static <T extends android.app.Activity> T tap(android.app.Activity on, RecyclerView list, String text,
            Class<T> next) throws Exception {
        // Every laid-out row that shows the text is clicked, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) list.getChildAt(i).performClick();
        }
        // AppHost.follow is given the screen the tap came from and the class of the screen
        // expected next.
        return AppHost.follow(on, next);
    }

    private static List<String> texts(View view) {
        return SplashActivityTest.texts(view);
    }

    /** The texts of the sticky headers that the list draws over its rows. */
    private static List<String> headers(RecyclerView list) throws Exception {
        // headerStore is not public, so reflection opens it.
        Field store = StickyHeadersItemDecoration.class.getDeclaredField("headerStore");
        store.setAccessible(true);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (!(list.getItemDecorationAt(i) instanceof StickyHeadersItemDecoration)) continue;
            HeaderStore decoration = (HeaderStore) store.get(list.getItemDecorationAt(i));
            for (int row = 0; row < list.getChildCount(); row++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(row));
                // A header is read only for a row that starts a section.
                if (decoration.isHeader(holder)) headers.addAll(texts(decoration.getHeaderViewByItem(holder)));
            }
        }
        return headers;
    }

    @Test
    public void foodListUnderVendorsFollowsTheCityAndADishShowsItsVendorWithItsDishes() throws Exception {
        // Drawer position 3 is Food.
        RecyclerView food = openList(3, R.id.recycler_view_food_list);
        assertEquals("Food", main.getSupportActionBar().getTitle());
        // texts() flattens each dish row into its name then its price, in row order.
        assertEquals(List.of("Chilli dog", "3 tokens", "Pretzel", "2 tokens"), texts(food));
        // One header per vendor, each above that vendor's dishes.
        assertEquals(List.of("Dog House", "Pretzel Co"), headers(food));

        // Sydney, picked in the drawer's city dialog: its dishes under one set of headers
        main.findViewById(R.id.navigation_drawer_account_section).performClick();
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 1 of the city dialog is Sydney.
        cities.getListView().performItemClick(cities.getListView().getChildAt(1), 1, 1);
        // Waits until Sydney's dishes replace the list.
        assertTrue(AppHost.runUntil(() -> texts(food).contains("Cheese board")));
        assertEquals(List.of("Berry tart", "2 tokens", "Cheese board", "4 tokens"), texts(food));
        // Both of Sydney's dishes come from one vendor, so there is one header.
        assertEquals(List.of("Deli Bay"), headers(food));

        FoodDetailActivity dish = tap(main, food, "Cheese board", FoodDetailActivity.class);
        // The main screen is paused while the dish screen covers it.
        mainScreen.pause();
        assertTrue(AppHost.runUntil(() -> texts(dish.findViewById(R.id.frameLayout)).contains("Three cheeses.")));
        // The dish's name, vendor, description, price and last text, in the order its views
        // appear.
        assertEquals(List.of("Cheese board", "Deli Bay", "Three cheeses.", "4", "V,GF"), texts(dish.findViewById(R.id.frameLayout)));

        // The vendor's row opens that vendor's screen.
        dish.findViewById(R.id.food_detail_vendor).performClick();
        FoodVendorDetailActivity vendor = AppHost.follow(dish, FoodVendorDetailActivity.class);
        RecyclerView dishes = vendor.findViewById(R.id.recycler_view_food_list);
        assertTrue(AppHost.runUntil(() -> dishes.getChildCount() > 0));
        assertEquals("Deli Bay", ((TextView) vendor.findViewById(R.id.food_vendor_detail_name)).getText().toString());
        assertEquals(List.of("Berry tart", "2 tokens", "Cheese board", "4 tokens"), texts(dishes));
        // The vendor's own dish list is headed by the vendor too.
        assertEquals(List.of("Deli Bay"), headers(dishes));

        // back on the city's list, a dish opens from it, not from the vendor's list: Sydney's stand beer
        mainScreen.resume();
        // A dish tapped in the main screen's list must match Bay Berry.
        assertTrue(texts(AppHost.matchingBeers(tap(main, food, "Berry tart", FoodDetailActivity.class))).contains("Bay Berry"));
    }

    @Test
    public void aDishShowsItsDetailsAndTheBeersThatMatchItWhichOpenTheirScreen() throws Exception {
        FoodDetailActivity dish = tap(main, openList(3, R.id.recycler_view_food_list), "Chilli dog", FoodDetailActivity.class);
        View details = dish.findViewById(R.id.frameLayout);
        assertTrue(AppHost.runUntil(() -> texts(details).contains("Hot dog with chilli.")));
        assertEquals(List.of("Chilli dog", "Dog House", "Hot dog with chilli.", "3", "None"), texts(details));
        // The beer list is hidden until the matches are asked for.
        assertEquals(View.GONE, dish.findViewById(R.id.content_beer_list).getVisibility());

        // the headers swap the details and the list, the first time as every time after
        RecyclerView beers = AppHost.matchingBeers(dish);
        List<String> matches = texts(beers);
        assertTrue(matches.containsAll(List.of("Copper Road", "Pine Ridge IPA", "Ridge Lager")));
        // Plum Sour is not among the matches.
        assertFalse(matches.contains("Plum Sour"));
        assertEquals(View.VISIBLE, dish.findViewById(R.id.beer_list_top_linear_layout).getVisibility());
        assertEquals(View.INVISIBLE, details.getVisibility());
        // a second tap on "Beers that match" with the details faded keeps their alpha for their return
        dish.findViewById(R.id.food_detail_beer_match_header).performClick();
        // One second of main-looper time lets the fade run after the second tap on the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dish.findViewById(R.id.food_detail_beer_top_match_header).performClick();
        // The top header brings the details back fully visible, with their alpha restored to 1.
        assertTrue(AppHost.runUntil(() -> details.getVisibility() == View.VISIBLE && details.getAlpha() == 1f));
        assertEquals(View.GONE, dish.findViewById(R.id.beer_list_top_linear_layout).getVisibility());
        assertEquals(View.GONE, dish.findViewById(R.id.content_beer_list).getVisibility());
        // Showing the matches again gives the same beers as the first time.
        assertEquals(matches, texts(AppHost.matchingBeers(dish)));

        // beers is the list read before the swap back, still the list that opens a beer.
        BeerDetailActivity beer = tap(dish, beers, "Copper Road", BeerDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> texts(beer.findViewById(android.R.id.content)).contains("Caramel and toast.")));
        assertEquals("Copper Road", beer.getSupportActionBar().getTitle());
    }

    @Test
    public void aBeersScreenListsTheFoodsThatPairWithItsCharacter() throws Exception {
        // Drawer position 0 is the beer list.
        BeerDetailActivity beer = tap(main, openList(0, R.id.recycler_view_beer_list), "Copper Road", BeerDetailActivity.class);
        // the foods' list is added once the beer has loaded
        assertTrue(AppHost.runUntil(() -> beer.findViewById(R.id.recycler_view_food_list) != null
                && ((RecyclerView) beer.findViewById(R.id.recycler_view_food_list)).getChildCount() > 0));
        RecyclerView foods = beer.findViewById(R.id.recycler_view_food_list);
        // Malty: cheese and roast meat
        assertEquals(List.of("Chilli dog", "3 tokens", "Pretzel", "2 tokens"), texts(foods));

        FoodDetailActivity dish = tap(beer, foods, "Pretzel", FoodDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> texts(dish.findViewById(R.id.frameLayout)).contains("Salted and warm.")));
        // A dish opened from a beer's screen hides its "Beers that match" header.
        assertEquals(View.GONE, dish.findViewById(R.id.food_detail_beer_match_header).getVisibility());
    }

    @Test
    public void standsShowTheirDescriptionAndBeersAndABeerOpensItsScreen() throws Exception {
        // Drawer position 4 is Stands.
        RecyclerView stands = openList(4, R.id.recycler_view_stand_list);
        assertEquals("Stands", main.getSupportActionBar().getTitle());
        // The stand's own texts come first, then those of each of its two beers, in row order.
        assertEquals(List.of("3", "Hill beers on tap.", "S3", "Ridge Lager", "Ridge Brewing", "S3", "Ridge Red", "Ridge Brewing"),
                texts(stands));
        // the stand's header: its name (the festival data gives no origin)
        assertEquals("Ridge Brewing", headers(stands).get(0));

        BeerDetailActivity beer = tap(main, stands, "Ridge Red", BeerDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> texts(beer.findViewById(android.R.id.content)).contains("Toffee.")));
        assertEquals("Ridge Red", beer.getSupportActionBar().getTitle());

        // the screen made again, as a configuration change does: the kept list shows its stands
        List<String> shown = texts(stands);
        // recreate replaces the activity, so the list is found again through mainScreen.get() and
        // not through main.
        mainScreen.recreate();
        RecyclerView again = mainScreen.get().findViewById(R.id.recycler_view_stand_list);
        assertTrue(AppHost.runUntil(() -> again.getChildCount() > 0));
        assertEquals(shown, texts(again));
    }
}
