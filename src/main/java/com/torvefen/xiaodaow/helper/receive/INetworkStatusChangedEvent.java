/*
 * Receives each NetworkStatus value that the event bus posts.
 */
package com.torvefen.xiaodaow.helper.receive;

public interface INetworkStatusChangedEvent {

    void onEventMainThread(NetworkStatus networkStatus);
}
