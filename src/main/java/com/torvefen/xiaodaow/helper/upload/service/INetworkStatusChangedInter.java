/*
 * Single callback that receives the new NetworkStatus when connectivity changes.
 */
package com.torvefen.xiaodaow.helper.upload.service;

import com.torvefen.xiaodaow.helper.receive.NetworkStatus;

public interface INetworkStatusChangedInter {
    void onEventMainThread(NetworkStatus status);
}
