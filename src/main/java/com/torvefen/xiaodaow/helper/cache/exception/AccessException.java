/*
 * Checked exception carrying only a message, thrown when an access attempt fails.
 */
package com.torvefen.xiaodaow.helper.cache.exception;

/**
 * 访问出错时抛出此异常<br>
 */
public class AccessException extends Exception {
    public AccessException(String msg) {
        super(msg);
    }
}
