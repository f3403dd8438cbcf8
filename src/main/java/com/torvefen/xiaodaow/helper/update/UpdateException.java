package com.torvefen.xiaodaow.helper.update;

/**
 * Failure of an app update, reported to UpdateManager.UICallback.onError.
 */
public class UpdateException extends Exception {

    public UpdateException(String message) {
        super(message);
    }

    public UpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
