/*
 * Adapts a SubscriberCallBack to Subscriber and splits errors by type. A Retrofit HttpException
 * goes to onNetworkError, and anything else goes to onError. Every call is skipped when the
 * callback is null.
 */
package com.torvefen.xiaodaow.helper.observer;

import retrofit2.adapter.rxjava.HttpException;

public class SubscriberWrapper<RESPONSE> implements Subscriber<RESPONSE> {

    final SubscriberCallBack<RESPONSE> mSubscriberCallBack;

    public SubscriberWrapper(SubscriberCallBack<RESPONSE> callBack) {
        mSubscriberCallBack = callBack;
    }

    @Override
    public void onStart() {
        if (mSubscriberCallBack != null) {
            mSubscriberCallBack.onSubscriberStart();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                HttpException error = (HttpException) throwable;
                // An exception thrown while handling the network error is reported through the
                // callback's onError instead.
                onNetworkError(error);
            } catch (Exception e) {
                if (mSubscriberCallBack != null) {
                    mSubscriberCallBack.onError(e);
                }
            }
        } else {
            if (mSubscriberCallBack != null) {
                mSubscriberCallBack.onError(throwable);
            }
        }
    }

    /**
     * Public and overridable, so a subclass can change network-error handling; onError routes
     * HttpException through here.
     */
    public void onNetworkError(HttpException error) {
        if (mSubscriberCallBack != null) {
            mSubscriberCallBack.onNetworkError(error);
        }
    }

    @Override
    public void onCompleted(RESPONSE response) {
        if (mSubscriberCallBack != null) {
            try {
                // An exception thrown by onSuccess is passed to the same callback's onError.
                mSubscriberCallBack.onSuccess(response);
            } catch (Exception e) {
                mSubscriberCallBack.onError(e);
            }
        }
    }
}
