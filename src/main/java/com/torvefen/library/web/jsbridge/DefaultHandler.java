package com.torvefen.library.web.jsbridge;

/**
 * Answers messages the page sends without a handler name.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
