/*
 * Cache exception signalling that saving to the cache failed, message only.
 */
package com.torvefen.xiaodaow.helper.cache.exception;

/**
 * 当缓存保存出错时抛出此异常<br>
 */
public class CacheSaveException extends CacheException {
    public CacheSaveException(String msg) {
        super(msg);
    }
}
