package net.welravia.library.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats epoch milliseconds with a pattern in a time zone. English names are used, so callers can
 * cut fixed ranges such as a three-letter day.
 */
public class DateFormatter {

    public static String formatTimestamp(long timestamp, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(timeZone);
        return format.format(new Date(timestamp));
    }
}
