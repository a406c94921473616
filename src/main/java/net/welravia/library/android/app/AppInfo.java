/*
 * Keeps one instance per process, built on the first caller's application context so that no
 * activity is held, and answers the package name from it.
 */
package net.welravia.library.android.app;

import android.content.Context;

/**
 * Facts about the running app, read from the application context.
 */
public class AppInfo {

    private static AppInfo instance;

    private final Context context;

    private AppInfo(Context context) {
        this.context = context;
    }

    public static AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context.getApplicationContext());
        }
        return instance;
    }

    public String getPackageName() {
        return context.getPackageName();
    }
}
