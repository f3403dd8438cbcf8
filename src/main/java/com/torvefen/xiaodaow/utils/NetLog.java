package com.torvefen.xiaodaow.utils;

import android.util.Log;

/**
 * Logs failures of network calls, tagged with the class and the step that failed.
 */
public class NetLog {

    static final String TAG = "NetLog";

    public static void error(Class<?> clazz, String method, String message) {
        Log.e(TAG, String.format("%s.%s: %s", clazz != null ? clazz.getSimpleName() : "?", method, message));
    }
}
