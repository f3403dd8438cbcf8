package com.torvefen.xiaodaow.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text.
 */
public class TimeUtil {

    /**
     * A time in milliseconds in the given pattern, e.g. "yyyy/MM/dd".
     */
    public static String longToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentTime(String pattern) {
        return longToString(System.currentTimeMillis(), pattern);
    }

    /**
     * A server (seconds) timestamp as a relative time, e.g. "5分钟前".
     */
    public static String progressDate(long seconds) {
        return RelativeDateFormat.format(seconds);
    }

    public static String getChatTime(long seconds) {
        return RelativeDateFormat.format(seconds);
    }
}
