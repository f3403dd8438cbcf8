/*
 * Checks whether the active network is a connected Wi-Fi link. It asks the system connectivity
 * service again on each call.
 */
package com.torvefen.xiaodaow.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /**
     * True when the phone is connected through Wi-Fi.
     */
    public static boolean isNetWorkWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A missing connectivity service or a missing active network gives false instead of an
        // exception.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
