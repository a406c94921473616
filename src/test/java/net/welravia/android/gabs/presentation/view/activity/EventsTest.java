/*
 * Drives the app in Robolectric from its launch against a local FestivalDataServer. It then checks
 * the events list, its sort and filter dialogs, the event detail screen, favourite ticks with
 * their alarms and notifications, and the sold-out alarm's effect on the beer list. setUp gives
 * each test a new AppHost process, a server and a launch, and tearDown stops the server. The
 * helpers open a drawer entry and wait for rows, and hand the detail screen's result back to the
 * main screen by hand. They also pick dialog entries in turn and read rows, columns, ticks and
 * sticky headers from the laid-out children of a RecyclerView.
 */
package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.HeaderStore;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.scheduler.SoldOutAlarmReceiver;
import net.welravia.stubs.FestivalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The events screen, its detail, favourites and reminders, and the sold-out alarms, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test has its own server.
     */
    private FestivalDataServer standIn;
    /**
     * Reassigned by start(), so the helpers reach the current main screen through main.get()
     * rather than keeping an activity.
     */
    private ActivityController<MainActivity> main;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager, through which the tests read the alarms the app
     * scheduled and fire them.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() throws Exception {
        // The server must be running on the port that pointAtFreePort returns before start()
        // launches the app against it.
        AppHost.newProcess();
        standIn = AppHost.startStandIn(AppHost.pointAtFreePort());
        start();
    }

    @After
    public void tearDown() {
        // JUnit runs @After whether the test passed or failed, so the server is stopped either
        // way.
        standIn.stop();
    }

    @Test
    public void eventsShowUnderTheirSessionsWithTimeVenueAndBox() throws Exception {
        // Drawer position 2 is the events entry, the one MainScreenTest pairs with
        // EventListFragment and the title "Events".
        RecyclerView list = openDrawerItem(2, R.id.recycler_view_event_list);

        // column() reads the laid-out rows top to bottom, so these checks cover the order as well
        // as the texts.
        assertEquals(Arrays.asList("Opening session", "Meet the brewer", "Bowling league"), column(list, R.id.eventTitle));
        assertEquals(Arrays.asList("Silent Disco", "Stand s8745", "GABS Ten Pin Bowling Lanes"), column(list, R.id.eventListLocation));
        // The expected time is formatted in the default time zone, as the row's is, so the check
        // holds wherever the tests run.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(1432283400000L)), column(list, R.id.eventTime).get(0));
        assertFalse(checked(list, "Opening session"));
        // Two headers for three rows: headers() adds a header only for a row that starts a
        // section, so two of the events share a session.
        assertEquals(Arrays.asList("Session 2", "Session 3"), headers(list));
    }

    @Test
    public void sortByLocationAndFilterByEachKind() throws Exception {
        // no sort or filter to pick while the events load
        SQLiteDatabase database = BeerDatabase.getInstance(context).getWritableDatabase();
        // beginTransaction takes the app's database, so the events can't finish loading while the
        // menu items are tried.
        database.beginTransaction();
        try {
            ((RecyclerView) main.get().findViewById(R.id.drawerList)).findViewHolderForAdapterPosition(2).itemView.performClick();
            // Runs the main-thread work that the drawer click posted before the menu items are
            // pressed.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(main.get()).clickMenuItem(R.id.action_sort);
            shadowOf(main.get()).clickMenuItem(R.id.action_filter);
            // Neither sort nor filter may open a dialog while the events haven't loaded.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Ended without setTransactionSuccessful, so nothing is committed, and the database is
            // free for the load.
            database.endTransaction();
        }
        // The entry is opened again, this time waiting until rows show.
        RecyclerView list = openDrawerItem(2, R.id.recycler_view_event_list);

        // Sort entry 1 orders the rows by location; the header column then equals the location
        // column because each row starts its own section.
        choose(R.id.action_sort, 1);
        assertEquals(Arrays.asList("GABS Ten Pin Bowling Lanes", "Silent Disco", "Stand s8745"), column(list, R.id.eventListLocation));
        assertEquals(column(list, R.id.eventListLocation), headers(list));

        // Filter entry 2 opens a second dialog of locations, and that dialog's entry 0 leaves only
        // Bowling league.
        choose(R.id.action_filter, 2, 0);
        // The filter is applied asynchronously, so the test waits for the expected rows rather
        // than checking at once.
        assertTrue(AppHost.runUntil(() -> column(list, R.id.eventTitle).equals(Arrays.asList("Bowling league"))));
        // Filter entry 1 keeps favourites only, and nothing is ticked yet, so the list empties and
        // the empty text shows.
        choose(R.id.action_filter, 1);
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 0));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.emptyTextView).getVisibility());
        choose(R.id.action_filter, 0);
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 3));

        // the location dialog closed with no pick keeps the favourites filter, which an unticked event leaves
        row(list, "Opening session").findViewById(R.id.eventFavourite).performClick();
        // With Opening session ticked, the favourites filter shows that one row.
        choose(R.id.action_filter, 1);
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 1));
        choose(R.id.action_filter, 2);
        // A cancel, not a pick: the filter chosen before the dialog must stay in force.
        ShadowDialog.getLatestDialog().cancel();
        row(list, "Opening session").findViewById(R.id.eventFavourite).performClick();
        // The list empties when the only favourite is unticked, which shows the favourites filter
        // still applied after the cancel.
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 0));
    }

    @Test
    public void detailShowsTheEventAndItsStarRemindsAndReachesTheList() throws Exception {
        // Rounds now down to a whole minute and adds 24 × 60 minutes, so the start is one day
        // ahead: 90,500 ms gives (1 + 1440) × 60,000 = 86,460,000.
        long upcoming = (System.currentTimeMillis() / 60000 + 24 * 60) * 60000;
        // Moves the row with _id e3 to that start. The detail of Meet the brewer then shows this
        // instant, and its reminder lies in the future.
        BeerDatabase.getInstance(context).getWritableDatabase()
                .execSQL("UPDATE Event SET start_date_time = ? WHERE _id = 'e3'", new Object[]{upcoming});
        RecyclerView list = openDrawerItem(2, R.id.recycler_view_event_list);

        ActivityController<EventDetailActivity> detail = openDetail(list, "Meet the brewer");
        // The time, day and date views, joined with spaces, must read as one "HH:mm EEE dd MMM"
        // string of the same instant.
        assertEquals(new SimpleDateFormat("HH:mm EEE dd MMM").format(new Date(upcoming)), text(detail.get(), R.id.event_detail_time)
                + " " + text(detail.get(), R.id.event_detail_day) + " " + text(detail.get(), R.id.event_detail_date));
        assertEquals("At the stand.", text(detail.get(), R.id.event_detail_description));
        assertEquals("Stand s8745", text(detail.get(), R.id.event_detail_location));
        shadowOf(detail.get()).clickMenuItem(R.id.action_favourite_event);
        // The first star press schedules a reminder at the event's start.
        assertEquals(upcoming, alarms.peekNextScheduledAlarm().triggerAtTime);
        shadowOf(detail.get()).clickMenuItem(R.id.action_favourite_event);
        // The second press cancels that reminder.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // A third press leaves the event a favourite for the list check after back().
        shadowOf(detail.get()).clickMenuItem(R.id.action_favourite_event);

        back(detail);
        // The list only learns of the star through the result that back() hands it.
        assertTrue(checked(list, "Meet the brewer"));
    }

    @Test
    public void favouritesFromBoxAndStarAreKeptAcrossStarts() throws Exception {
        RecyclerView list = openDrawerItem(2, R.id.recycler_view_event_list);
        // Two ticks in the list and one star on the detail screen make all three events
        // favourites.
        row(list, "Opening session").findViewById(R.id.eventFavourite).performClick();
        row(list, "Meet the brewer").findViewById(R.id.eventFavourite).performClick();
        ActivityController<EventDetailActivity> detail = openDetail(list, "Bowling league");
        shadowOf(detail.get()).clickMenuItem(R.id.action_favourite_event);
        back(detail);

        // unticked while only favourites show
        choose(R.id.action_filter, 1);
        // All three show under the favourites filter.
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 3));
        row(list, "Opening session").findViewById(R.id.eventFavourite).performClick();
        // Unticking a row while only favourites show removes it from the list.
        assertTrue(AppHost.runUntil(() -> column(list, R.id.eventTitle).equals(Arrays.asList("Meet the brewer", "Bowling league"))));

        // The main screen is torn down, and the next start runs in a new AppHost process, so the
        // ticks below are read as that start loads them.
        main.pause().stop().destroy();
        AppHost.newProcess();
        start();
        RecyclerView again = openDrawerItem(2, R.id.recycler_view_event_list);
        // Opening session was unticked before the restart, and the other two stay ticked.
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(checked(again, "Opening session"),
                checked(again, "Meet the brewer"), checked(again, "Bowling league")));
    }

    @Test
    public void aTickIsKeptWhenTheCityChangesAndComesBack() throws Exception {
        RecyclerView list = openDrawerItem(2, R.id.recycler_view_event_list);
        row(list, "Opening session").findViewById(R.id.eventFavourite).performClick();
        // The drawer header opens the city dialog.
        main.get().findViewById(R.id.navigation_drawer_account_section).performClick();
        chooseInDialogs(1); // Sydney
        // Tap takeover shows only once Sydney's events have replaced the list.
        assertTrue(AppHost.runUntil(() -> row(list, "Tap takeover") != null));
        main.get().findViewById(R.id.navigation_drawer_account_section).performClick();
        chooseInDialogs(0); // Melbourne again
        assertTrue(AppHost.runUntil(() -> row(list, "Opening session") != null));
        // The tick made before the city change is still shown after the return to Melbourne.
        assertTrue(checked(list, "Opening session"));
    }

    @Test
    public void listBoxRemindsAtTheStartWithNameAndPlaceAndUntickingCancels() throws Exception {
        RecyclerView list = openDrawerItem(2, R.id.recycler_view_event_list);
        View box = row(list, "Opening session").findViewById(R.id.eventFavourite);

        box.performClick();
        // Ticking schedules exactly one alarm, at the same start instant that the list's first
        // time shows.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1432283400000L, alarm.triggerAtTime);
        alarms.fireAlarm(alarm);
        // Firing the alarm delivers its broadcast, and idling the main looper lets the receiver
        // post the notification.
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Opening session", posted.extras.getString(Notification.EXTRA_TITLE));
        // The notification's title is the event's name, and its text is the event's location.
        assertEquals("Silent Disco", posted.extras.getString(Notification.EXTRA_TEXT));

        row(list, "Meet the brewer").findViewById(R.id.eventFavourite).performClick();
        box.performClick();
        // Ticking Meet the brewer adds its alarm, and unticking Opening session cancels only that
        // event's alarm, so one remains.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The remaining alarm is 3,600,000 ms after the first one: 1432287000000 − 1432283400000.
        assertEquals(1432287000000L, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void soldOutAlarmClearsTheSoldOutFlagsOfTheBeerList() throws Exception {
        // The beer list is the main screen's first list, so it is found without opening the
        // drawer.
        RecyclerView beers = main.get().findViewById(R.id.recycler_view_beer_list);
        assertTrue(AppHost.runUntil(() -> row(beers, "Plum Sour") != null));
        // Plum Sour starts flagged as sold out.
        assertEquals(View.VISIBLE, row(beers, "Plum Sour").findViewById(R.id.beerSoldOut).getVisibility());

        SoldOutAlarmReceiver receiver = new SoldOutAlarmReceiver();
        // The two calls differ only in the time. The second call replaces the first, so one alarm
        // remains, set for 23:30, not 17:00.
        receiver.scheduleSoldOutAlarm(context, 1, "2030-05-22", "17:00");
        receiver.scheduleSoldOutAlarm(context, 1, "2030-05-22", "23:30");
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The expected instant is parsed in the default time zone, the same way the receiver's
        // strings are read for the check to match.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-05-22 23:30").getTime(), alarm.triggerAtTime);
        alarms.fireAlarm(alarm);
        // Runs the receiver's work that clears the flags.
        shadowOf(Looper.getMainLooper()).idle();

        openDrawerItem(2, R.id.recycler_view_event_list);
        // Going to events and back to beers builds a new beer list, which loads the cleared flags.
        RecyclerView reloaded = openDrawerItem(0, R.id.recycler_view_beer_list);
        assertTrue(AppHost.runUntil(() -> row(reloaded, "Plum Sour") != null));
        assertEquals(View.GONE, row(reloaded, "Plum Sour").findViewById(R.id.beerSoldOut).getVisibility());
    }

    /** The launcher against the stand-in, to the main screen. */
    private void start() throws Exception {
        main = AppHost.launch();
    }

    /**
     * Taps the drawer row at the adapter position and waits until the list with listId exists and
     * has rows. The view is looked up afresh each time because the tap swaps in another screen.
     */
    private RecyclerView openDrawerItem(int index, int listId) throws Exception {
        RecyclerView drawer = main.get().findViewById(R.id.drawerList);
        drawer.findViewHolderForAdapterPosition(index).itemView.performClick();
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = main.get().findViewById(listId);
            return list != null && list.getChildCount() > 0;
        }));
        // Looked up again after the wait, since the list found during the wait may not be the one
        // now shown.
        return main.get().findViewById(listId);
    }

    /** Taps the row, and starts the detail screen that it asked for, as Android would. */
    private ActivityController<EventDetailActivity> openDetail(RecyclerView list, String name) throws Exception {
        row(list, name).performClick();
        // The main screen is paused before the detail starts, as when one activity covers another.
        main.pause();
        // The detail is built from the intent the list started, so it gets the extras the list put
        // in it.
        Intent next = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        ActivityController<EventDetailActivity> detail = Robolectric.buildActivity(EventDetailActivity.class, next).setup();
        // The title is filled in once the event has loaded, so the wait ends when it shows the
        // tapped name.
        assertTrue(AppHost.runUntil(() -> name.equals(text(detail.get(), R.id.event_detail_title))));
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Up from the detail screen, its result handed back to the list. */
    private void back(ActivityController<EventDetailActivity> detail) {
        shadowOf(detail.get()).clickMenuItem(android.R.id.home);
        // Up in the action bar must finish the detail screen.
        assertTrue(detail.get().isFinishing());
        detail.pause().stop().destroy();
        // After teardown, the detail's result code and intent are passed to the main screen with
        // receiveResult. Then the main screen is resumed and idled so the list can update.
        shadowOf(main.get()).receiveResult(detail.getIntent(), shadowOf(detail.get()).getResultCode(),
                shadowOf(detail.get()).getResultIntent());
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the menu item, then the given entry of each dialog that it opens in turn. */
    private void choose(int menuId, int... entries) {
        shadowOf(main.get()).clickMenuItem(menuId);
        // Some picks open a further dialog, so each entry goes to the newest dialog in turn.
        chooseInDialogs(entries);
    }

    /** Picks the given entry of each dialog that opens in turn. */
    private void chooseInDialogs(int... entries) {
        for (int entry : entries) {
            // The latest dialog is read again on each pass, because the previous pick may have
            // opened a new one.
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // No view is passed; the entry serves as both the position and the id.
            items.performItemClick(null, entry, entry);
            // Idled so that a dialog the pick opens is showing before the next entry is picked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the first laid-out row whose texts contain the name, or null, which the waits above
     * use as "not shown yet".
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SplashActivityTest.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Throws NullPointerException when no row shows the name, because row() then returns null.
     */
    private static boolean checked(RecyclerView list, String name) {
        return ((CheckBox) row(list, name).findViewById(R.id.eventFavourite)).isChecked();
    }

    /**
     * One text per laid-out row, in order on screen; rows scrolled out of view aren't included.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The section headers that the list's sticky-header decoration shows above its rows. */
    private static List<String> headers(RecyclerView list) throws Exception {
        // headerStore is not public, so it is read by reflection and made accessible.
        Field field = StickyHeadersItemDecoration.class.getDeclaredField("headerStore");
        field.setAccessible(true);
        List<String> headers = new ArrayList<>();
        for (int d = 0; d < list.getItemDecorationCount(); d++) {
            // Other decorations on the list are skipped.
            if (!(list.getItemDecorationAt(d) instanceof StickyHeadersItemDecoration)) continue;
            HeaderStore store = (HeaderStore) field.get(list.getItemDecorationAt(d));
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                // Only a row that starts a section has a header, and that header view's texts are
                // added in row order.
                if (store.isHeader(holder)) headers.addAll(SplashActivityTest.texts(store.getHeaderViewByItem(holder)));
            }
        }
        return headers;
    }
}
