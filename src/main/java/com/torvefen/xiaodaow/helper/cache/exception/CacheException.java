/*
 * Checked base exception for cache errors, built with or without a message; the cache-specific
 * exceptions extend it.
 */
package com.torvefen.xiaodaow.helper.cache.exception;

/**
 * 缓存使用时，可能出现的错误异常<br>
 */
public class CacheException extends Exception {
    public CacheException() {
    }

    public CacheException(String msg) {
        super(msg);
    }
}
