/*
 * Cache exception signalling that a submission failed, carrying a message.
 */
package com.torvefen.xiaodaow.helper.cache.exception;

/**
 * 提交错误<br>
 */
public class PostFeedException extends CacheException {
    public PostFeedException(String msg) {
        super(msg);
    }
}
