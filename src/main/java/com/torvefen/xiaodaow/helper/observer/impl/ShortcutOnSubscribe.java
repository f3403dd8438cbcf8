/*
 * Adds a response cache to OnSubscribeImpl. Each response passed to onResponseCache is also stored
 * through CacheHelper. When a request fails, onDispatchError first tries to replay the cached body
 * for the failed URL and only then falls back to the parent's error handling.
 */
package com.torvefen.xiaodaow.helper.observer.impl;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.helper.cache.CacheHelper;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.InputStream;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <p>有 Cache的版本
 */
@Deprecated
public abstract class ShortcutOnSubscribe<RESPONSE> extends OnSubscribeImpl<RESPONSE> {
    @Override
    protected void onResponseCache(Response r) {
        // The parent handles the response first; a failing cache write is only logged, so it never
        // disturbs that handling.
        super.onResponseCache(r);
        try {
            CacheHelper.getInstance().put(r);
        } catch (Exception e) {
            XLog.e("onResponseCache", "onResponseCache", e);
        }
    }

    @Override
    protected boolean onDispatchError(RetrofitError error) {
        boolean success = true;
        try {
            InputStream in = CacheHelper.getInstance().get(error.getUrl());
            // A missing cache entry throws here and lands in the catch below, so the result then
            // comes from the parent's error handling instead of staying true.
            Preconditions.checkNotNull(in);
            onCompleted(in, true);
        } catch (Exception e) {
            success = super.onDispatchError(error);
        }
        return success;
    }
}
