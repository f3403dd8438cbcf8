package com.torvefen.xiaodaow.helper.observer;

/**
 * Callbacks for one subscription, each run on the main thread.
 */
public interface Subscriber<T> {

    /**
     * 运行于主线程
     */
    void onStart();

    /**
     * 运行于主线程
     * @param throwable
     */
    void onError(Throwable throwable);

    /**
     * 运行于主线程
     * @param response
     */
    void onCompleted(T response);

}
