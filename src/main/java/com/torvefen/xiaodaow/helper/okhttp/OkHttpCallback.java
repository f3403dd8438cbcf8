/*
 * Callback for a BaseOkHttpRequest; ExecutorDelivery invokes it on the handler thread.
 */
package com.torvefen.xiaodaow.helper.okhttp;

import okhttp3.Response;

public interface OkHttpCallback<RESPONSE> {

    void onStart();

    void onSuccess(Response response ,RESPONSE respnose);

    void onError(Exception e);

}
