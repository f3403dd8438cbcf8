/*
 * Receives a string payload and replies by calling the given callback.
 */
package com.torvefen.library.web.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
