package com.torvefen.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. The server ("php") counts seconds since the epoch, Java counts milliseconds.
 */
public final class TimerUtils {

    private TimerUtils() {
    }

    /**
     * Server seconds to Java milliseconds.
     */
    public static long php2Java(long seconds) {
        return seconds * 1000L;
    }

    /**
     * Server seconds given as text to Java milliseconds; text that is not a number gives 0.
     */
    public static long php2Java(String seconds) {
        try {
            return php2Java(Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Java milliseconds to server seconds.
     */
    public static long java2Php(long millis) {
        return millis / 1000L;
    }

    /**
     * Formats Java milliseconds with the given pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String timestampFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses text with the pattern into Java milliseconds; text that does not fit gives 0.
     */
    public static long getTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        } catch (NullPointerException e) {
            return 0L;
        }
    }

    /**
     * Today's day of the week, Monday 1 to Sunday 7.
     */
    public static int getNowWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * The week of its month the date falls in (1 for the first), weeks starting on Monday.
     */
    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * True when both Java millisecond times fall on the same calendar day.
     */
    public static boolean equalsDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
