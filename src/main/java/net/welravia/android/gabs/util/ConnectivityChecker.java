package net.welravia.android.gabs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Tells whether the device is online, and gives the HTTP dates that the festival data loads send
 * as If-Modified-Since.
 */
public class ConnectivityChecker {

    private static ConnectivityChecker instance;

    private Context context;

    private ConnectivityChecker(Context context) {
        this.context = context;
    }

    public static ConnectivityChecker getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityChecker(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Now, as an HTTP date such as "Fri, 22 May 2015 00:00:00 GMT".
     */
    public static String getCurrentTimestamp() {
        return httpDate(new Date());
    }

    /**
     * The last-modified date to send when none is stored: the epoch, so that all data counts as
     * modified since.
     */
    public static String getLastModified() {
        return httpDate(new Date(0));
    }

    private static String httpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
