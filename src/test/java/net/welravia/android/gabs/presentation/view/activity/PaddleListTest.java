/*
 * Drives the app's paddle screens through Robolectric. Each test starts a FestivalDataServer on a
 * free port, launches MainActivity through AppHost, opens the Paddles drawer item and reads the
 * paddle RecyclerView back as strings. The helpers idle the main looper before reading views, so
 * updates the app has posted are laid out first. pick plays the PickBeerForPaddleActivity that the
 * host started for a result and feeds its result back with receiveResult, so it must follow a
 * click that starts the picker. Several tests destroy the activity, call AppHost.newProcess and
 * launch again to check that paddles outlast it.
 */
package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.presentation.view.fragment.PaddleListFragment;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The paddles screen, reached from the drawer of the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class PaddleListTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server on a port from
     * AppHost.pointAtFreePort.
     */
    private FestivalDataServer standIn;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        standIn = AppHost.startStandIn(AppHost.pointAtFreePort());
    }

    @After
    public void tearDown() {
        // Runs after a failed test too, as @After always does, so a failure does not leave the
        // server running.
        standIn.stop();
    }

    @Test
    public void paddleIsCreatedEmptiedFilledOpenedAndKeptForTheNextStart() throws Exception {
        ActivityController<MainActivity> app = AppHost.launch();
        MainActivity main = app.get();
        RecyclerView paddles = paddles(main);
        // A fresh launch has no paddles, so the empty text is the only visible text under
        // emptyTextView.
        assertEquals(List.of("No paddles yet"), SplashActivityTest.texts(main.findViewById(R.id.emptyTextView)));

        // the fifth pick saves the paddle
        shadowOf(main).clickMenuItem(R.id.action_add_paddle);
        // With five rows, pick does not press Back and waits for the picker to finish on its own.
        // Rows 0, 1, 2, 0, 1 show as 3 27 64 3 27, so one beer can fill more than one slot.
        pick(main, false, 0, 1, 2, 0, 1);
        assertEquals(List.of("3 27 64 3 27"), rows(paddles));
        assertEquals(View.GONE, main.findViewById(R.id.emptyTextView).getVisibility());

        // Long-clicking the second slot's beer puts the row in an editing state, in which the
        // other slots' beer texts are disabled.
        slot(paddles, 0, R.id.paddleBeer2txt).findViewById(R.id.row_paddle_beer_text).performLongClick();
        assertFalse(slot(paddles, 0, R.id.paddleBeer1txt).findViewById(R.id.row_paddle_beer_text).isEnabled());
        // Remove is found by its shown text anywhere in the window, since find walks the whole
        // decor view rather than a known id.
        find(main.getWindow().getDecorView(), "Remove").performClick();
        // Removing slot 2 turns 3 27 64 3 27 into 3 64 3 27, re-enables the other slots and shows
        // slot 2's add view in place of its beer.
        assertEquals(List.of("3 64 3 27"), rows(paddles));
        assertTrue(slot(paddles, 0, R.id.paddleBeer1txt).findViewById(R.id.row_paddle_beer_text).isEnabled());
        View add = slot(paddles, 0, R.id.paddleBeer2txt).findViewById(R.id.row_paddle_add_beer);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        // single is true here: an add view on one slot starts the picker with the single_beer
        // extra, so one row fills that slot and the picker finishes without Back.
        pick(main, true, 2);
        // Row 2 shows as 64, and it lands in the emptied second slot.
        assertEquals(List.of("3 64 64 3 27"), rows(paddles));

        // Slot 3 holds the 64 picked from row 2, whose detail title is expected to be Plum Sour.
        slot(paddles, 0, R.id.paddleBeer3txt).findViewById(R.id.row_paddle_beer_text).performClick();
        BeerDetailActivity detail = AppHost.follow(main, BeerDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> "Plum Sour".equals(detail.getSupportActionBar().getTitle())));
        // opened from a paddle, the detail does not offer the paddles
        assertTrue(menuItem(detail, R.id.action_user_notes).isVisible());
        assertFalse(menuItem(detail, R.id.action_add_to_paddle).isVisible());

        // The last assertion reads the paddles from a new launch after AppHost.newProcess, so the
        // edited paddle must outlast the destroyed activity.
        app.pause().stop().destroy();
        AppHost.newProcess();
        assertEquals(List.of("3 64 64 3 27"), rows(paddles(AppHost.launch().get())));
    }

    @Test
    public void rowIsDraggedToAnotherPlaceAndDeleted() throws Exception {
        ActivityController<MainActivity> app = AppHost.launch();
        MainActivity main = app.get();
        RecyclerView paddles = paddles(main);
        // Three paddles of one beer each: with fewer than five rows, pick presses Back in the
        // picker to end it.
        for (int beer = 0; beer < 3; beer++) {
            shadowOf(main).clickMenuItem(R.id.action_add_paddle);
            pick(main, false, beer);
        }
        assertEquals(List.of("3", "27", "64"), rows(paddles));

        // the host's drag of the last row over the first: the dragged row is hidden, the others move
        paddles.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // The hidden row shows no text, so its entry reads as an empty string.
        assertEquals(List.of("3", "27", ""), rows(paddles));
        // The first row's window position gives the drop point, and the 100 and 10 offsets aim
        // inside that row.
        int[] first = new int[2];
        paddles.findViewHolderForAdapterPosition(0).itemView.getLocationInWindow(first);
        // The four actions go through the view root in a drag's own order. The list is checked
        // only at ACTION_DRAG_LOCATION, when the hidden row has moved to the top and the other two
        // have shifted down.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION,
                DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            main.getWindow().getDecorView().getViewRootImpl().dispatchDragEvent(DragEventBuilder.newBuilder()
                    .setAction(action).setX(first[0] + 100).setY(first[1] + 10).build());
            if (action == DragEvent.ACTION_DRAG_LOCATION) assertEquals(List.of("", "3", "27"), rows(paddles));
        }
        // After the drop, the dragged row shows again at index 0.
        assertEquals(List.of("64", "3", "27"), rows(paddles));

        // Deleting index 1 removes the paddle showing 3, so 64 and 27 stay in their new order, and
        // the relaunch below expects that same order.
        paddles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.paddle_delete).performClick();
        assertEquals(List.of("64", "27"), rows(paddles));

        app.pause().stop().destroy();
        AppHost.newProcess();
        assertEquals(List.of("64", "27"), rows(paddles(AppHost.launch().get())));
    }

    @Test
    public void beerIsPutInAPaddleFromItsDetailScreen() throws Exception {
        MainActivity main = AppHost.launch().get();
        RecyclerView beers = main.findViewById(R.id.recycler_view_beer_list);
        // Waits until the beer list has bound row 1 before tapping it.
        assertTrue(AppHost.runUntil(() -> beers.findViewHolderForAdapterPosition(1) != null));
        beers.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The detail is built from the intent that main started, on its own controller so the test
        // can drive its lifecycle later.
        ActivityController<BeerDetailActivity> shown = Robolectric.buildActivity(BeerDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        BeerDetailActivity detail = shown.get();
        assertTrue(AppHost.runUntil(() -> "Copper Road".equals(detail.getSupportActionBar().getTitle())));

        // Opened from the beer list, the detail offers adding to a paddle, unlike the
        // paddle-opened detail in the first test.
        assertTrue(menuItem(detail, R.id.action_add_to_paddle).isVisible());
        shadowOf(detail).clickMenuItem(R.id.action_add_to_paddle);
        // Here the paddle list shows inside the detail activity, so loaded waits on detail, not
        // main.
        RecyclerView paddles = loaded(detail);
        shadowOf(detail).clickMenuItem(R.id.action_add_paddle);
        assertTrue(AppHost.runUntil(() -> paddles.getAdapter().getItemCount() == 1));
        // The new paddle is empty, so its one row has no visible text and reads as an empty
        // string.
        assertEquals(List.of(""), rows(paddles));
        // rows of the pick list have no delete icon; any slot takes the beer
        assertEquals(View.GONE, paddles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.paddle_delete).getVisibility());
        // Any slot takes the beer; here slot 4 receives it and the row then reads 27.
        slot(paddles, 0, R.id.paddleBeer4txt).findViewById(R.id.row_paddle_add_beer).performClick();
        assertEquals(List.of("27"), rows(paddles));

        // Back leaves the screen, which saves the paddle
        detail.onBackPressed();
        shown.pause().stop().destroy();
        RecyclerView mainPaddles = paddles(main);
        // main's paddle list, opened after the detail is destroyed, must show the paddle with its
        // beer visible in slot 4.
        assertEquals(List.of("27"), rows(mainPaddles));
        assertEquals(View.VISIBLE, slot(mainPaddles, 0, R.id.paddleBeer4txt).findViewById(R.id.row_paddle_beer_text).getVisibility());
    }

    @Test
    public void theScreenServesItselfAgainAfterABeerWasPutInItsPaddleFromAnotherScreen() throws Exception {
        ActivityController<MainActivity> app = AppHost.launch();
        MainActivity main = app.get();
        RecyclerView paddles = paddles(main);
        shadowOf(main).clickMenuItem(R.id.action_add_paddle);
        pick(main, false, 0);

        // its beer, a dish of its pairings, the dish's vendor, the same dish there, one of its matching beers
        slot(paddles, 0, R.id.paddleBeer1txt).findViewById(R.id.row_paddle_beer_text).performClick();
        // Holds the controllers in opening order and is passed to the AppHost helpers that open
        // and leave screens.
        List<ActivityController<?>> screens = new ArrayList<>(List.of(app));
        AppHost.open(screens, BeerDetailActivity.class);
        AppHost.tapRow(AppHost.toTheVendorsDish(screens, "Chilli dog"), R.id.recycler_view_beer_list, "Pine Ridge IPA");
        BeerDetailActivity match = AppHost.open(screens, BeerDetailActivity.class);
        assertTrue(AppHost.runUntil(() -> "Pine Ridge IPA".equals(match.getSupportActionBar().getTitle())));
        shadowOf(match).clickMenuItem(R.id.action_add_to_paddle);
        // From this second detail the beer goes into slot 3 of the paddle made on the first paddle
        // screen.
        slot(loaded(match), 0, R.id.paddleBeer3txt).findViewById(R.id.row_paddle_add_beer).performClick();
        AppHost.back(screens);
        // The main screen has to pick up a change made from another activity, so the row is polled
        // until it reads 3 3: the slot 1 beer and the new slot 3 beer.
        assertTrue(AppHost.runUntil(() -> rows(paddles).equals(List.of("3 3"))));

        // the add icon picks for this screen, and keeps the pick; the delete icon deletes its paddle
        slot(paddles, 0, R.id.paddleBeer2txt).findViewById(R.id.row_paddle_add_beer).performClick();
        // main is stopped while the picker runs, as when another activity covers it, so the result
        // reaches a stopped screen before it restarts.
        app.pause().stop();
        pick(main, true, 2);
        app.restart().resume();
        // Row 2's 64 lands in slot 2, between the two 3s.
        assertEquals(List.of("3 64 3"), rows(paddles));
        paddles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.paddle_delete).performClick();
        assertEquals(List.of(), rows(paddles));
    }

    @Test
    public void theScreenRestoredInANewProcessServesItsPaddles() throws Exception {
        ActivityController<MainActivity> app = AppHost.launch();
        // Opening Paddles first puts the paddle fragment on screen, so it becomes part of the
        // saved state.
        paddles(app.get());
        shadowOf(app.get()).clickMenuItem(R.id.action_add_paddle);
        pick(app.get(), false, 0);

        // Android ends the process behind the screen, then makes the screen again from its saved state
        Bundle saved = new Bundle();
        // saveInstanceState before destroy fills saved, which setup(saved) hands to the next
        // activity.
        app.pause().stop().saveInstanceState(saved).destroy();
        AppHost.newProcess();
        // The presenter field is static (set takes null as its target), so nulling it drops what
        // the old process held, and the restored fragment must get its presenter again.
        Field presenter = PaddleListFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        presenter.set(null, null);
        // Built from the first activity's intent and the saved bundle, the activity restores its
        // fragments instead of starting fresh.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, app.getIntent()).setup(saved);
        RecyclerView paddles = loaded(again.get());
        assertEquals(List.of("3"), rows(paddles));

        shadowOf(again.get()).clickMenuItem(R.id.action_add_paddle);
        pick(again.get(), false, 1);
        // The restored screen still takes new paddles and shows the old one first.
        assertEquals(List.of("3", "27"), rows(paddles));
        again.pause().stop();
    }

    /** The drawer's Paddles item, and its list once loaded. */
    private static RecyclerView paddles(MainActivity main) throws Exception {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Idling lets the drawer open and its list bind, so the view holder at position 1 exists
        // when it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) main.findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(1).itemView.performClick();
        return loaded(main);
    }

    /**
     * Polls until the host holds the paddle RecyclerView with an adapter set, then returns it.
     */
    private static RecyclerView loaded(Activity host) throws Exception {
        assertTrue(AppHost.runUntil(() -> host.findViewById(R.id.recycler_view_paddle_list) != null
                && ((RecyclerView) host.findViewById(R.id.recycler_view_paddle_list)).getAdapter() != null));
        return host.findViewById(R.id.recycler_view_paddle_list);
    }

    /** Picks the festival beers at the given rows on the screen that the host started, and hands its result back. */
    private static void pick(Activity host, boolean single, int... beerRows) throws Exception {
        // Takes the next request the host started for a result, so a click that starts the picker
        // must come first.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        // The single_beer extra is present when one slot is being filled and absent when a new
        // paddle is made.
        assertEquals(single, request.hasExtra("single_beer"));
        PickBeerForPaddleActivity picker = Robolectric.buildActivity(PickBeerForPaddleActivity.class, request).setup().get();
        RecyclerView beers = picker.findViewById(R.id.recycler_view_beer_list);
        // Row 2 is the highest row the tests pick, so it must be bound before any clicks.
        assertTrue(AppHost.runUntil(() -> beers.findViewHolderForAdapterPosition(2) != null));
        for (int row : beerRows) beers.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A multi-pick is ended by Back unless five rows were picked; a single pick is expected to
        // finish the picker by itself.
        if (!single && beerRows.length < 5) picker.onBackPressed();
        assertTrue(AppHost.runUntil(picker::isFinishing));
        // Passes the picker's result code and intent to the host as a returned result, which
        // Robolectric delivers to the host's onActivityResult.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The shown numbers of each row, after the list has been laid out again. */
    private static List<String> rows(RecyclerView list) {
        // Idling for 50 ms lets posted layout and animation steps run, so view holders match the
        // adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row becomes its visible texts joined by spaces and trimmed, so an empty paddle
            // reads as an empty string and one showing 3, 64 and 27 reads 3 64 27.
            rows.add(String.join(" ", SplashActivityTest.texts(list.findViewHolderForAdapterPosition(i).itemView)).trim());
        }
        return rows;
    }

    private static MenuItem menuItem(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // The looper runs first, so menu visibility changed by posted work is what gets read.
        return ((Toolbar) activity.findViewById(R.id.app_bar)).getMenu().findItem(id);
    }

    private static View slot(RecyclerView list, int row, int slot) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Waits like rows, then returns the view with the given id inside that row.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(slot);
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the string exactly; returns
        // null when none matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
