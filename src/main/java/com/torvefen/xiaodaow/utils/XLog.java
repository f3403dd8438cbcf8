/*
 * Wraps android.util.Log so callers may pass null messages, a Class whose simple name becomes the
 * tag, or format arguments. Formatting goes through one private helper, which falls back to the
 * raw message when String.format rejects the pattern. Also builds a Retrofit 1 log that sends its
 * lines to logcat.
 */
package com.torvefen.xiaodaow.utils;

import android.util.Log;

/**
 * Logcat wrapper. Messages may carry String.format arguments.
 */
public class XLog {

    static final String TAG = "XLog";

    private static String tag(Class<?> clazz) {
        // A null class falls back to the shared tag XLog.
        return clazz != null ? clazz.getSimpleName() : TAG;
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg == null ? "null" : msg, throwable);
    }

    /**
     * When exactly one extra argument is a Throwable, Java picks e(tag, msg, throwable) over this
     * varargs overload.
     */
    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(Class<?> clazz, String msg) {
        Log.e(tag(clazz), msg == null ? "null" : msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void i(Class<?> clazz, String msg) {
        Log.i(tag(clazz), msg == null ? "null" : msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void d(Class<?> clazz, String msg) {
        Log.d(tag(clazz), msg == null ? "null" : msg);
    }

    public static void log(String tag, Object object) {
        Log.d(tag, String.valueOf(object));
    }

    /**
     * A Retrofit 1 log that writes to logcat.
     */
    public static retrofit.RestAdapter.Log createLog() {
        return new retrofit.RestAdapter.Log() {
            @Override
            public void log(String message) {
                Log.d("Retrofit", message);
            }
        };
    }
}
