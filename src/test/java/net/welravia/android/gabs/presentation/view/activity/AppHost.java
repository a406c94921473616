package net.welravia.android.gabs.presentation.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import net.welravia.android.gabs.repository.rest.BeerHubAPI;
import net.welravia.stubs.FestivalDataServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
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
