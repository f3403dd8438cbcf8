package com.torvefen.sharesdk;

/**
 * The platform app needed for a share or log-in (WeChat, QQ) is missing; the message tells the
 * user so.
 */
public class WXEnvException extends Exception {

    public WXEnvException(String message) {
        super(message);
    }
}
