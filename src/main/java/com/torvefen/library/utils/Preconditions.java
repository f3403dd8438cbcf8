package com.torvefen.library.utils;

/**
 * Argument and state checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * A response read from the server or a cache must be there before it is used.
     */
    public static <T> T checkResponse(T response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        return response;
    }
}
