/*
 * Turns a timestamp converted by TimerUtils.php2Java into text relative to now: a just-now text
 * under a minute, then minutes, then hours, then yesterday or the day before with HH:mm, otherwise
 * a full yyyy-MM-dd HH:mm date. Day labels compare calendar dates in the default time zone, not
 * elapsed 24-hour blocks.
 */
package com.torvefen.xiaodaow.utils;

import com.torvefen.library.utils.TimerUtils;

import java.util.Calendar;
import java.util.Date;

public class RelativeDateFormat {

    /**
     * Durations in milliseconds; the L suffix keeps the products long.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR   = 60 * ONE_MINUTE;
    private static final long ONE_DAY    = 24 * ONE_HOUR;
    private static final long ONE_WEEK   = 7 * ONE_DAY;

    private static final String ONE_SECOND_AGO = "刚刚";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    private static final String ONE_YESTERDAY_AGO = "昨天";
    private static final String ONE_BEFORE_YESTERDAY_AGO = "前天";

    /**
     * Formats a PHP timestamp as a relative time text.
     */
    public static String format(long timestamp) {
        long date = TimerUtils.php2Java(timestamp);

        String result;
        long now = new Date().getTime();
        // A future timestamp gives a negative diff and so lands in the first branch.
        long diff = now - date;
        long r;

        if (diff < ONE_MINUTE) {
            result = ONE_SECOND_AGO;
        } else if (diff < 1 * ONE_HOUR) {
            // Integer division truncates: 119 s gives 1 minute, and 5 h 59 m gives 5 hours in the
            // next branch.
            r = toMinutes(diff);
            result = (r <= 0 ? 1 : r) + ONE_MINUTE_AGO;
        } else if (diff < ONE_DAY) {
            r = toHours(diff);
            result = (r > 0 ? r : 1) + ONE_HOUR_AGO;
        } else if (calendarDaysBetween(date, now) == 1) {
            result = ONE_YESTERDAY_AGO + TimerUtils.timestampFormat(date, "HH:mm");
        } else if (calendarDaysBetween(date, now) == 2) {
            result = ONE_BEFORE_YESTERDAY_AGO + TimerUtils.timestampFormat(date, "HH:mm");
        } else {
            result =  TimerUtils.timestampFormat(date, "yyyy-MM-dd HH:mm");
        }

        return result;
    }

    /**
     * True when the Java millisecond time falls on today's date.
     */
    public static boolean isToDay(long millis) {
        return TimerUtils.equalsDay(millis, System.currentTimeMillis());
    }

    private static long calendarDaysBetween(long from, long to) {
        // Rounding absorbs 23- or 25-hour days at daylight-saving changes: a 23-hour gap gives
        // 0.958, rounded to 1.
        return Math.round((startOfDay(to) - startOfDay(from)) / (double) ONE_DAY);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date){
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        // A month is counted as 30 days.
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }
}
