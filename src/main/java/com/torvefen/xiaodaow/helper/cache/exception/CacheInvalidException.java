/*
 * Cache exception signalling that cached data is no longer valid, message only.
 */
package com.torvefen.xiaodaow.helper.cache.exception;

/**
 * 当缓存失效时抛出此异常<br>
 */
public class CacheInvalidException extends CacheException {
    public CacheInvalidException(String msg) {
        super(msg);
    }
}
