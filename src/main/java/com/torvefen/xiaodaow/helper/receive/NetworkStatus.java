/*
 * The connectivity states that NetworkStatusReceiver derives from the active network.
 */
package com.torvefen.xiaodaow.helper.receive;

public enum NetworkStatus {
    NETWORK_STATUS_WIFI,
    NETWORK_STATUS_MOBILE,
    NETWORK_STATUS_NOT_NET,
    NETWORK_STATUS_UNKNOWN;
}
