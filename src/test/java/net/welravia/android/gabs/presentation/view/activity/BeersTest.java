package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.presentation.view.adapter.BeerListAdapter;
import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** The beers of a city, from the app's start: list, search, sort, filter, detail, rating and notes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for all the city's beers
public class BeersTest {

    private FestivalDataServer standIn;
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void startToTheBeers() throws Exception {
        // Clears the singletons an earlier test left in this JVM, so this test's app builds them
        // again for its own application.
        AppHost.newProcess();
        standIn = AppHost.startStandIn(AppHost.pointAtFreePort());
        mainScreen = AppHost.launch();
        main = mainScreen.get();
        list = main.findViewById(R.id.recycler_view_beer_list);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && names().size() == 6));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void searchSortAndFilter() throws Exception {
        // findViewHolderForAdapterPosition returns a holder only for laid-out rows, which is why
        // the tall h1200dp screen is configured.
        List<String> row = SplashActivityTest.texts(list.findViewHolderForAdapterPosition(names().indexOf("Pine Ridge IPA")).itemView);
        assertTrue(row.containsAll(Arrays.asList("3", "Pine Ridge IPA", "Ridge Brewing")));
        assertSorted(BeerListModel::getSection); // the default order

        SearchView search = (SearchView) toolbar(main).getMenu().findItem(R.id.action_search_beer).getActionView();
        // The upper-case query still finds the three beers with Ridge in their names.
        search.setQuery("RIDGE", false);
        assertTrue(AppHost.runUntil(() -> names().size() == 3 && names().containsAll(Arrays.asList("Pine Ridge IPA", "Ridge Lager", "Ridge Red"))));
        search.setQuery("", false);
        assertTrue(AppHost.runUntil(() -> names().size() == 6));

        // each order sorts on the key that its label names and its headers group by
        choose(R.id.action_sort, 0);
        // Sort rows are positions in the sort dialog; assertSorted compares keys in String order,
        // so it passes only where the chosen order agrees with that.
        assertSorted(BeerListModel::getComplexity);
        choose(R.id.action_sort, 1);
        assertSorted(BeerListModel::getFlavourProfile);
        choose(R.id.action_sort, 7);
        assertSorted(BeerListModel::getStyle);
        // Row 2 sorts by name, giving all six beers in alphabetical order.
        choose(R.id.action_sort, 2);
        assertEquals(Arrays.asList("Copper Road", "Night Stout", "Pine Ridge IPA", "Plum Sour", "Ridge Lager", "Ridge Red"), names());

        // Filter 1 keeps the four festival beers and filter 2 the other two; both keep the name
        // order from the last sort.
        choose(R.id.action_filter, 1);
        assertTrue(AppHost.runUntil(() -> names().equals(Arrays.asList("Copper Road", "Night Stout", "Pine Ridge IPA", "Plum Sour"))));
        choose(R.id.action_filter, 2);
        assertTrue(AppHost.runUntil(() -> names().equals(Arrays.asList("Ridge Lager", "Ridge Red"))));
        choose(R.id.action_filter, 3, 0); // Complexity... Easier drinking
        assertTrue(AppHost.runUntil(() -> names().equals(Arrays.asList("Copper Road", "Ridge Lager"))));
        // Rows 3 and 4 open a second dialog, hence two rows; the Hop filter replaces the
        // complexity one rather than narrowing it, since Pine Ridge IPA comes back.
        choose(R.id.action_filter, 4, 2); // Character... Hop
        assertTrue(AppHost.runUntil(() -> names().equals(Arrays.asList("Pine Ridge IPA", "Ridge Lager"))));
        choose(R.id.action_filter, 0);
        assertTrue(AppHost.runUntil(() -> names().size() == 6));
    }

    @Test
    public void emptyTextFollowsTheListAfterACityChange() throws Exception {
        TextView empty = main.findViewById(R.id.content_frame).findViewById(R.id.emptyTextView);
        SearchView search = (SearchView) toolbar(main).getMenu().findItem(R.id.action_search_beer).getActionView();
        search.setQuery("zzz", false);
        assertTrue(AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE && names().isEmpty()));
        assertEquals("No beers found", empty.getText().toString());
        search.setQuery("", false);
        assertTrue(AppHost.runUntil(() -> empty.getVisibility() == View.GONE));

        // The account section opens the city dialog; the empty text must still follow the list
        // that the new city loaded.
        main.findViewById(R.id.navigation_drawer_account_section).performClick();
        clickItem(1); // Sydney
        assertTrue(AppHost.runUntil(() -> names().contains("Bay Berry")));
        search.setQuery("zzz", false);
        assertTrue(AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE && names().isEmpty()));
    }

    @Test
    public void detailRatingNotesVoteAndShare() throws Exception {
        // tap returns the intent the list started for a result, and the detail screen is built
        // from it as Android would.
        Intent toDetail = tap("Pine Ridge IPA");
        BeerDetailActivity detail = Robolectric.buildActivity(BeerDetailActivity.class, toDetail).setup().get();
        View content = detail.findViewById(android.R.id.content);
        // the beer, and the foods that pair with its character in its city
        assertTrue(AppHost.runUntil(() -> SplashActivityTest.texts(content).containsAll(Arrays.asList("3", "Pine Ridge IPA",
                "Ridge Brewing", "IPA", "6.5%", "Moderately challenging", "Hoppy", "Piney and bitter.", "Pretzel", "Chilli dog"))));

        BeerDetailUserNotesActivity notes = openNotes(detail);
        TextView count = notes.findViewById(R.id.beerDetailActionUserNotesEditTextCount);
        assertTrue(AppHost.runUntil(() -> "0/255".equals(count.getText().toString())));
        ((RatingBar) notes.findViewById(R.id.beerDetailRating)).setRating(4f);
        ((EditText) notes.findViewById(R.id.beerDetailActionsUserNotesEditText)).setText("Piney");
        // The counter shows characters typed out of 255: "Piney" has five.
        assertEquals("5/255", count.getText().toString());

        assertTrue(toolbar(notes).getMenu().findItem(R.id.action_vote).isVisible());
        shadowOf(notes).clickMenuItem(R.id.action_vote);
        // The vote link carries the beer's number, 3, the one shown in its list row.
        assertEquals("https://festival.example/peoples-choice?beer=3", shadowOf(notes).getNextStartedActivity().getDataString());

        // Two send targets are registered: another app's and this app's own.
        for (String packageName : new String[]{"com.example.chat", notes.getPackageName()}) {
            ResolveInfo target = new ResolveInfo();
            target.activityInfo = new ActivityInfo();
            target.activityInfo.packageName = packageName;
            target.activityInfo.name = packageName + ".Send";
            shadowOf(notes.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        }
        shadowOf(notes).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(notes).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share goes straight to the other app's package with no extra choices, so the app's
        // own target is left out.
        assertEquals("com.example.chat", share.getPackage());
        // The rating of 4 shows as four filled stars and one empty star, after the brewery and the
        // beer's name.
        assertEquals("I'm drinking a Ridge Brewing 'Pine Ridge IPA' at @samplebeerevent \u2605\u2605\u2605\u2605\u2606 #samplebeerevent2015",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        // Back saves; the rating goes back through the detail screen to the list
        notes.onBackPressed();
        // Back ends the notes with RESULT_OK, and its result intent is handed to the detail screen
        // as the answer to the notes request.
        assertEquals(Activity.RESULT_OK, shadowOf(notes).getResultCode());
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(notes).getResultIntent());
        detail.onBackPressed();
        // The detail answers with the beer's id, 101; once the list receives that, rating
        // descending puts Pine Ridge IPA first with 4.
        assertEquals(101L, shadowOf(detail).getResultIntent().getLongExtra("beer_id", -1));
        shadowOf(main).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        choose(R.id.action_sort, 5); // Rating descending
        assertEquals("Pine Ridge IPA", names().get(0));
        assertEquals(4f, beers().get(0).getUserRating(), 0f);

        // Opening the notes again reads what Back saved: the 5-character note and the rating of 4.
        BeerDetailUserNotesActivity again = openNotes(detail);
        TextView againCount = again.findViewById(R.id.beerDetailActionUserNotesEditTextCount);
        assertTrue(AppHost.runUntil(() -> "5/255".equals(againCount.getText().toString())));
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.beerDetailRating)).getRating(), 0f);

        // no vote for a beer without a number
        BeerDetailActivity unnumbered = Robolectric.buildActivity(BeerDetailActivity.class, tap("Ridge Lager")).setup().get();
        assertTrue(AppHost.runUntil(() -> SplashActivityTest.texts(unnumbered.findViewById(android.R.id.content)).contains("Ridge Lager")));
        assertFalse(toolbar(openNotes(unnumbered)).getMenu().findItem(R.id.action_vote).isVisible());
    }

    @Test
    public void theListServesItselfAgainAfterADishListedItsMatchingBeers() throws Exception {
        // The stack starts with the main screen; AppHost opens each next screen on top of it, and
        // back unwinds the stack to the list.
        List<ActivityController<?>> screens = new ArrayList<>(List.of(mainScreen));
        tap("Copper Road");
        AppHost.open(screens, BeerDetailActivity.class);
        AppHost.toTheVendorsDish(screens, "Pretzel");
        AppHost.back(screens);

        // a beer opens its screen, and another city reloads this list
        assertEquals(104L, tap("Night Stout").getLongExtra("beer_id", -1));
        main.findViewById(R.id.navigation_drawer_account_section).performClick();
        clickItem(1); // Sydney
        assertTrue(AppHost.runUntil(() -> names().contains("Bay Berry")));
    }

    @Test
    public void aFilterIsKeptWhenTheScreenIsMadeAgain() throws Exception {
        choose(R.id.action_filter, 1); // Festival beers
        List<String> festival = Arrays.asList("Pine Ridge IPA", "Copper Road", "Plum Sour", "Night Stout");
        // With no sort chosen, the filtered beers keep the default order, not alphabetical.
        assertTrue(AppHost.runUntil(() -> names().equals(festival)));

        // as a configuration change does
        mainScreen.recreate();
        // recreate builds a new activity, so main and list are looked up again; the old references
        // point at the destroyed screen.
        main = mainScreen.get();
        list = main.findViewById(R.id.recycler_view_beer_list);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && names().equals(festival)));
    }

    @Test
    public void aSearchSortOrFilterWhileTheListLoadsDoesNotStopTheApp() throws Exception {
        ((RecyclerView) main.findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.recycler_view_event_list) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view_event_list)).getChildCount() > 0));
        // the database busy, so the beers opened again from the drawer are still loading
        SQLiteDatabase database = BeerDatabase.getInstance(main).getWritableDatabase();
        database.beginTransaction();
        try {
            ((RecyclerView) main.findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(0).itemView.performClick();
            SearchView search = (SearchView) toolbar(main).getMenu().findItem(R.id.action_search_beer).getActionView();
            search.setQuery("RIDGE", false);
            shadowOf(main).clickMenuItem(R.id.action_sort);
            shadowOf(main).clickMenuItem(R.id.action_filter);
            assertNull(ShadowDialog.getLatestDialog()); // no sort or filter to pick before the beers
        } finally {
            // endTransaction sits in finally so that a failed assertion still releases the
            // database; with no setTransactionSuccessful, nothing is committed.
            database.endTransaction();
        }

        // The beers screen is a new one, so its list is looked up again before waiting for all six
        // beers.
        list = main.findViewById(R.id.recycler_view_beer_list);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && names().size() == 6));
    }

    private Intent tap(String name) {
        // The row is found by the beer's index among the adapter's names, so it must be laid out;
        // the intent started for a result is taken off the queue and returned.
        list.findViewHolderForAdapterPosition(names().indexOf(name)).itemView.performClick();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private BeerDetailUserNotesActivity openNotes(BeerDetailActivity detail) {
        shadowOf(detail).clickMenuItem(R.id.action_user_notes);
        // peek leaves the intent queued, so a later getNextStartedActivity, as in the
        // receiveResult call, still finds it.
        Intent next = shadowOf(detail).peekNextStartedActivity();
        return Robolectric.buildActivity(BeerDetailUserNotesActivity.class, next).setup().get();
    }

    private static Toolbar toolbar(Activity activity) {
        // Idling the main looper lets posted work run first, so the menu read from the toolbar is
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.app_bar);
    }

    /** Picks the menu item, then the given rows of the dialogs it opens. */
    private void choose(int menuItem, int... rows) {
        // Each row is clicked on the latest dialog, so a row that opens a second dialog has the
        // next row applied there.
        shadowOf(main).clickMenuItem(menuItem);
        for (int row : rows) clickItem(row);
    }

    private static void clickItem(int row) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<BeerListModel> beers() {
        return ((BeerListAdapter) list.getAdapter()).getBeers();
    }

    private List<String> names() {
        // Names come in adapter order, so indexOf gives the position that tap needs.
        List<String> names = new ArrayList<>();
        for (BeerListModel beer : beers()) names.add(beer.getName());
        return names;
    }

    private void assertSorted(Function<BeerListModel, String> key) {
        List<String> keys = new ArrayList<>();
        for (BeerListModel beer : beers()) keys.add(key.apply(beer));
        List<String> sorted = new ArrayList<>(keys);
        // A null comparator sorts by natural String order; a null key would make the sort throw.
        sorted.sort(null);
        assertEquals(sorted, keys);
    }
}
