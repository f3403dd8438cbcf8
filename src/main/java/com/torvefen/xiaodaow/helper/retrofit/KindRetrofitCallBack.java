/*
 * Callback contract for one request: a start notice, success with the parsed result, a general or
 * network error, and a finished check that gates delivery.
 */
package com.torvefen.xiaodaow.helper.retrofit;

import retrofit.RetrofitError;

/**
 * 包装Retrofit的Callback回调,方便各个界面统一处理网络回调
 */
public interface KindRetrofitCallBack<RESPONSE extends Object> {

    void onSubscriberStart();

    void onSuccess(RESPONSE result) throws Exception;

    void onError(Throwable error);

    void onNetworkError(RetrofitError error);

    boolean isFragmentFinished();
}
