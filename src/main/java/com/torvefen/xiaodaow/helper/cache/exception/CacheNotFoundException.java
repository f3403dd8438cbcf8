/*
 * Cache exception signalling that no cached data was found, message only.
 */
package com.torvefen.xiaodaow.helper.cache.exception;

/**
 * 当未找到缓存数据时抛出此异常<br>
 */
public class CacheNotFoundException extends CacheException {
    public CacheNotFoundException(String msg) {
        super(msg);
    }
}
