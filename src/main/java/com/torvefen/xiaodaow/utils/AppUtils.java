package com.torvefen.xiaodaow.utils;

import android.os.Build;
import android.provider.Settings;

import com.torvefen.xiaodaow.app.AppStructure;

/**
 * Facts about the phone sent with log-in, register and feedback.
 */
public class AppUtils {

    /**
     * The system's id of this device for the app.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(AppStructure.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * e.g. "Android 15".
     */
    public static String getOSInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Maker and model, e.g. "Google Pixel 8".
     */
    public static String getDevManufacture() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
