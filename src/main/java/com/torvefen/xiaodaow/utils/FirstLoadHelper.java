package com.torvefen.xiaodaow.utils;

import com.torvefen.xiaodaow.app.SharedPrefManager;

/**
 * Remembers, across runs, whether a screen has been shown once (e.g. to show its guide only the
 * first time).
 */
public class FirstLoadHelper {

    static final String KEY_PREFIX = "first_load_";

    public static boolean isFirst(Class<?> screen) {
        return !SharedPrefManager.contains(KEY_PREFIX + screen.getName());
    }

    public static void markFirst(Class<?> screen) {
        SharedPrefManager.putBoolean(KEY_PREFIX + screen.getName(), true);
    }
}
