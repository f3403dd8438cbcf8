/*
 * Receives a single string result, such as a bridge handler's reply.
 */
package com.torvefen.library.web.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
