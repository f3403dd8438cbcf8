package com.torvefen.xiaodaow.utils;

import com.torvefen.library.utils.TimerUtils;

import java.util.Date;

public class RelativeDateFormat {

    /**
     * Durations are in milliseconds, to match Date.getTime().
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
    public static String format(long tile) {
        long date = TimerUtils.php2Java(tile);

        String result;
        // A timestamp in the future gives a negative difference and shows "刚刚".
        long diff = new Date().getTime() - date;
        long r;

        if (diff < ONE_MINUTE) {
            result = ONE_SECOND_AGO;
        } else if (diff < 1 * ONE_HOUR) {
            r = toMinutes(diff);
            result = (r <= 0 ? 1 : r) + ONE_MINUTE_AGO;
        } else if (diff < ONE_DAY) {
            r = toHours(diff);
            result = (r > 0 ? r : 1) + ONE_HOUR_AGO;
        } else if (diff < 2 * ONE_DAY) {
            result = ONE_YESTERDAY_AGO + TimerUtils.timestampFormat(date, "HH:mm");
        } else if (diff < 3 * ONE_DAY) {
            result = ONE_BEFORE_YESTERDAY_AGO + TimerUtils.timestampFormat(date, "HH:mm");
        } else {
            // From three days on, the absolute date and time are shown instead.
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
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }
}
