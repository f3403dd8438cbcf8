/*
 * The events that RetrofitCallbackWrapper forwards. Before it delivers success or an error, the
 * wrapper checks isFragmentFinished.
 */
package com.torvefen.xiaodaow.helper.retrofit.list;

import retrofit2.adapter.rxjava.HttpException;

public interface KindRetrofitCallBack<RESPONSE> {

    void onSubscriberStart();

    void onSuccess(RESPONSE response) throws Exception;

    void onError(Throwable throwable);

    void onNetworkError(HttpException error);

    boolean isFragmentFinished();
}
