/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern, and formats a count of seconds as
 * minutes and seconds.
 */
package com.peldetor.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * A time in milliseconds written with the given pattern.
     */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Seconds left written as minutes:seconds, e.g. 3599 as 59:59.
     */
    public static String formatSeconds(long seconds) {
        // Minutes are not wrapped into hours, so 3661 gives "61:01".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
