package com.torvefen.xiaodaow.exception;

/**
 * Thrown when an answer or lookup that must hold data comes back empty.
 */
public class NULLResponseException extends RuntimeException {

    public NULLResponseException() {
    }

    public NULLResponseException(String message) {
        super(message);
    }
}
