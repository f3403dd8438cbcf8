/*
 * Reports on the device's active network through the system connectivity service: whether it is
 * connected, what kind it is, and whether proxy system properties are set. Each query reads the
 * service afresh through one private helper. The overloads without a context take it from the
 * application singleton, so that singleton must be set up first.
 */
package com.torvefen.xiaodaow.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torvefen.xiaodaow.app.AppStructure;

/**
 * The phone's network: whether there is one, what kind, and whether a proxy is set.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service or an active network is missing, and callers treat null as
        // offline.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean hasNetwork() {
        return hasNetwork(AppStructure.getInstance().getContext());
    }

    public static boolean hasNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "2g", "3g", "4g", "mobile" (another mobile kind) or "none".
     */
    public static String GetNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(AppStructure.getInstance().getContext());
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any transport other than Wi-Fi and mobile is also reported as mobile.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // The mobile subtype picks the generation: NETWORK_TYPE_HSPA gives "3g", and a subtype not
        // listed here gives "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /**
     * True when an HTTP proxy is set for the process.
     */
    public static boolean detectIfProxyExist(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Both properties must be non-empty and the port must not be -1. The context argument is
        // never read, and a port that is not a whole number makes Integer.parseInt throw
        // NumberFormatException.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && Integer.parseInt(port) != -1;
    }
}
