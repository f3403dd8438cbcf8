/*
 * Adds progress updates to OkHttpCallback; the callback receives them only while the request is
 * neither finished nor cancelled.
 */
package com.torvefen.xiaodaow.helper.okhttp;

public interface OkHttpProgressCallback<RESPONSE> extends OkHttpCallback<RESPONSE> {

    void onProgressChanged(long total, long current, boolean isDone);

}
