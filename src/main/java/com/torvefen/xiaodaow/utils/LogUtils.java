package com.torvefen.xiaodaow.utils;

import android.util.Log;

/**
 * Logcat wrapper of the older code under one tag.
 */
public class LogUtils {

    static final String TAG = "LogUtils";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
