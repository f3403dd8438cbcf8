/*
 * Handles broadcasts by reading the active network from the connectivity service and mapping it to
 * a NetworkStatus. It posts that value on the default greenrobot EventBus only when it differs
 * from the last status this instance recorded. The ConnectivityManager is fetched on the first
 * broadcast and cached. The previous status is kept per instance, so a fresh instance starts from
 * null and always posts on its first broadcast.
 */
package com.torvefen.xiaodaow.helper.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.torvefen.xiaodaow.helper.event.EventBus;

public class NetworkStatusReceiver extends BroadcastReceiver {

    /**
     * A constant switch: the Log.d calls below run only when it is set to true.
     */
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "NetworkStatusReceiver:";

    private ConnectivityManager mNetworkManager;
    private NetworkStatus mNetworkStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mNetworkManager == null) {
            mNetworkManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        NetworkStatus latestNWStatus = null;
        final NetworkInfo networkInfo = mNetworkManager.getActiveNetworkInfo();

        // A null active network maps to NOT_NET, and any type other than mobile or Wi-Fi maps to
        // UNKNOWN.
        if (networkInfo != null) {
            final int type = networkInfo.getType();

            if (type == ConnectivityManager.TYPE_MOBILE) {
                //is mobile status.
                if (DEBUG) {
                    Log.d(LOG_TAG, "Is mobile connected:" + networkInfo.isConnected());
                }
                latestNWStatus = NetworkStatus.NETWORK_STATUS_MOBILE;
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                //is wifi status.
                if (DEBUG) {
                    Log.d(LOG_TAG, "Is Wi-Fi connected:" + networkInfo.isConnected());
                }
                latestNWStatus = NetworkStatus.NETWORK_STATUS_WIFI;
            } else {
                latestNWStatus = NetworkStatus.NETWORK_STATUS_UNKNOWN;
            }

        } else {
            if (DEBUG) {
                Log.d(LOG_TAG, "Network unavailable.");
            }
            latestNWStatus = NetworkStatus.NETWORK_STATUS_NOT_NET;
        }
        // Enum values compare by identity. For example, a broadcast for WIFI followed by another
        // for WIFI posts only once.
        if (latestNWStatus != mNetworkStatus) {
            mNetworkStatus = latestNWStatus;
            onNetworkStatusChanged(mNetworkStatus);
        }
    }

    private void onNetworkStatusChanged(NetworkStatus networkStatus) {
        final de.greenrobot.event.EventBus eventBus = EventBus.getDefault();
        // The status is posted only if something subscribes to NetworkStatus. The stored status is
        // still updated, so a subscriber that registers later gets nothing until the next change.
        if (eventBus.hasSubscriberForEvent(NetworkStatus.class)) {
            eventBus.post(networkStatus);
        }
    }
}
