/*
 * Logs through android.util.Log after building the message with String.format. debug and d write
 * at debug level, info and i at info level, and log at verbose.
 */
package com.teldenex.common.tlog;

import android.util.Log;

/**
 * The framework's logger: a tag, a message and optional %s arguments filled into the message.
 */
public final class TLog {

    private TLog() {
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        // Without arguments the text is logged as given, so a lone '%' in it does no harm.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void log(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }
}
