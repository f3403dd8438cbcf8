/*
 * Checked exception for bad data that may carry an error message; it extends Exception directly,
 * not CacheException.
 */
package com.torvefen.xiaodaow.helper.cache.exception;

/**
 * 数据出现异常，并携带错误消息
 */
public class MessageException extends Exception {
    public MessageException() {
    }

    public MessageException(String msg) {
        super(msg);
    }
}
