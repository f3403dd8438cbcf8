/*
 * Static wrappers around one private SharedPreferences file, reached through AppStructure's
 * context, so AppStructure.init must have run first or every call throws IllegalStateException.
 * Writes use apply: they return at once and reach the disk in the background, while reads in the
 * same process already see the new value.
 */
package com.torvefen.xiaodaow.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file, for small flags and counters.
 */
public class SharedPrefManager {

    static final String PREF_NAME = "xiaodaow_pref";

    /**
     * The file is looked up again on each call instead of being held in a field.
     */
    private static SharedPreferences getPreferences() {
        return AppStructure.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
