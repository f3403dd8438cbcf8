/*
 * Adapts a KindRetrofitCallBack to RetrofitCallback. onError sends an HttpException down the
 * network-error path and every other throwable to onFailure. Success, failure and network errors
 * reach the callback only when it is non-null and reports that its fragment is not finished. Start
 * notifications skip that check.
 */
package com.torvefen.xiaodaow.helper.retrofit.list;

import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;

import retrofit2.adapter.rxjava.HttpException;

public class RetrofitCallbackWrapper<RESPONSE> extends RetrofitCallback<RESPONSE> {

    final KindRetrofitCallBack<RESPONSE> mCallback;

    public RetrofitCallbackWrapper(KindRetrofitCallBack<RESPONSE> callBack) {
        this.mCallback = callBack;
    }

    @Override
    public void onStart() {
        // The base start handling runs first, and only then is the callback notified.
        // onSubscriberStart is not gated on isFragmentFinished.
        super.onStart();
        if (this.mCallback != null) {
            this.mCallback.onSubscriberStart();
        }
    }

    @Override
    protected void onSuccess(RESPONSE response) throws Exception {
        if (this.mCallback != null && !this.mCallback.isFragmentFinished()) {
            this.mCallback.onSuccess(response);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof HttpException) {
            try {
                HttpException e = (HttpException) t;
                onNetworkError(e);
            } catch (Exception e) {
                onFailure(e);
            }
        } else {
            onFailure(t);
        }
    }

    @Override
    protected void onFailure(Throwable throwable) {

        if (this.mCallback != null && !this.mCallback.isFragmentFinished()) {
            this.mCallback.onError(throwable);
        }
    }

    /**
     * Returns true only when the error was delivered; onError ignores this value.
     */
    protected boolean onNetworkError(HttpException error) {
        boolean networkHandle = false;
        if (this.mCallback != null && !this.mCallback.isFragmentFinished()) {
            this.mCallback.onNetworkError(error);
            networkHandle = true;
        }

        return networkHandle;
    }
}
