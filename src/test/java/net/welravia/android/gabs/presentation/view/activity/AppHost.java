package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.repository.rest.BeerHubAPI;
import net.welravia.stubs.FestivalDataServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of starting the app under Robolectric, shared by the launcher and the tests: the
 * festival data stand-in, the main looper and the activity starts that Android would run.
 */
final class AppHost {

    /** A free port of this machine, which the app is pointed at; nothing listens there yet. */
    static int pointAtFreePort() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(BeerHubAPI.BASE_URL_SETTING, "http://127.0.0.1:" + port);
        return port;
    }

    /** Starts the festival data stand-in from stubs/ on the port and its data. */
    static FestivalDataServer startStandIn(int port) throws Exception {
        return new FestivalDataServer(new File(FestivalDataServer.DEFAULT_DATA), port);
    }

    /**
     * Runs the main looper, where AsyncTask and Retrofit results arrive, until the condition
     * holds or 20 s have passed; tells which.
     */
    static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return true;
    }

    /**
     * Launches the app from its launcher activity, as Android would, and starts the main screen
     * once the splash has finished.
     */
    static ActivityController<MainActivity> launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(runUntil(splash::isFinishing));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Starts the activity that the given one started last, as Android would, or null. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Opens the screen that the top one of the stack started last over it, as Android would: the
     * top one pauses, the new one starts and goes on top, then the one below stops.
     */
    static <T extends android.app.Activity> T open(List<ActivityController<?>> screens, Class<T> type) {
        ActivityController<?> top = screens.get(screens.size() - 1);
        Intent next = shadowOf(top.pause().get()).getNextStartedActivity();
        ActivityController<T> opened = Robolectric.buildActivity(type, next).setup();
        screens.add(opened);
        top.stop();
        return opened.get();
    }

    /** Back on each screen of the stack down to the first, as Android would close each and show the one below. */
    static void back(List<ActivityController<?>> screens) {
        for (int i = screens.size() - 1; i > 0; i--) {
            screens.get(i).get().onBackPressed();
            screens.get(i).pause();
            screens.get(i - 1).restart().resume();
            screens.get(i).stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the beer's screen on top of the stack: the dish of its pairings, the dish's vendor, and
     * the same dish on the vendor's screen, with its matching beers shown; returns that last dish.
     */
    static FoodDetailActivity toTheVendorsDish(List<ActivityController<?>> screens, String dish) throws InterruptedException {
        tapRow(screens.get(screens.size() - 1).get(), R.id.recycler_view_food_list, dish);
        TextView vendor = open(screens, FoodDetailActivity.class).findViewById(R.id.food_detail_vendor);
        assertTrue(runUntil(() -> vendor.getText().length() > 0));
        vendor.performClick();
        tapRow(open(screens, FoodVendorDetailActivity.class), R.id.recycler_view_food_list, dish);
        FoodDetailActivity vendorsDish = open(screens, FoodDetailActivity.class);
        matchingBeers(vendorsDish);
        return vendorsDish;
    }

    /** Taps the row that shows the text, once the screen's list shows it. */
    static void tapRow(android.app.Activity screen, int listId, String text) throws InterruptedException {
        assertTrue(runUntil(() -> screen.findViewById(listId) != null
                && SplashActivityTest.texts(screen.findViewById(listId)).contains(text)));
        RecyclerView rows = screen.findViewById(listId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SplashActivityTest.texts(rows.getChildAt(i)).contains(text)) rows.getChildAt(i).performClick();
        }
    }

    /** Taps "Beers that match" on a dish's screen and waits for its matching beers to show. */
    static RecyclerView matchingBeers(FoodDetailActivity dish) throws InterruptedException {
        dish.findViewById(R.id.food_detail_beer_match_header).performClick();
        assertTrue(runUntil(() -> dish.findViewById(R.id.content_beer_list).getVisibility() == View.VISIBLE
                && ((RecyclerView) dish.findViewById(R.id.recycler_view_beer_list)).getChildCount() > 0));
        return dish.findViewById(R.id.recycler_view_beer_list);
    }

    /**
     * Forgets the process-wide singletons of an earlier run in this JVM, as a new process would;
     * Robolectric gives each run a new application.
     */
    static void newProcess() throws Exception {
        for (String name : new String[]{"util.AppPreferences", "util.ConnectivityChecker", "util.AppHelper",
                "repository.database.BeerDatabase", "model.LocationModel"}) {
            Field instance = Class.forName("net.welravia.android.gabs." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private AppHost() { }
}
