package com.torvefen.xiaodaow.helper.observer;

import retrofit2.adapter.rxjava.HttpException;

/**
 * SubscriberWrapper sends an HttpException to onNetworkError and every other error to onError.
 */
public interface SubscriberCallBack<RESPONSE> {

    /**
     * 服务器状态结果成功
     * @param response
     * @throws Exception
     */
    void onSuccess(RESPONSE response) throws Exception;

    /**
     * 请求开始
     */
    void onSubscriberStart();

    /**
     * 请求错误 或者 不为文档约定的结果
     * @param throwable
     */
    void onError(Throwable throwable);

    /**
     * 网络错误
     * @param throwable
     */
    void onNetworkError(HttpException throwable);

}
