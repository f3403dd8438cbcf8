package com.teldenex.commons.db.exception;

/**
 * A failed DbUtils operation; the cause is the underlying SQLite or reflection error.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
