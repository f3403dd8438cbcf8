package com.torvefen.xiaodaow.helper.observer;

/**
 * Failure of a background task, with a string code ("0" cancel, "-1".."-4" upload steps, "100"
 * unknown) and a message for the user.
 */
public class TaskException extends Exception {

    private final String code;

    public TaskException(String message) {
        this(null, message);
    }

    public TaskException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
