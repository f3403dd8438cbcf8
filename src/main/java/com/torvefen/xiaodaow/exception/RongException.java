package com.torvefen.xiaodaow.exception;

import io.rong.imlib.RongIMClient;

/**
 * A RongCloud connection failure, carrying the SDK's error code.
 */
public class RongException extends Exception {

    public final RongIMClient.ErrorCode errorCode;

    public RongException(RongIMClient.ErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }
}
