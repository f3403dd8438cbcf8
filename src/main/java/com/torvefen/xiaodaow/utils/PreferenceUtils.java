/*
 * Saves one string in the app's default shared preferences.
 */
package com.torvefen.xiaodaow.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
