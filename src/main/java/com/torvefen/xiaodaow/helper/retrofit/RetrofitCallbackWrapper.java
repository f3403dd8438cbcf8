/*
 * Adapts RetrofitCallback hooks onto a KindRetrofitCallBack and drops success, failure and
 * network-error events once the callback reports its fragment finished; start is forwarded
 * whenever a callback exists.
 */
package com.torvefen.xiaodaow.helper.retrofit;

import retrofit.RetrofitError;

/**
 * Description：RetrofitCallbackWrapper
 */
public class RetrofitCallbackWrapper<RESPONSE> extends RetrofitCallback<RESPONSE> {

    final KindRetrofitCallBack<RESPONSE> mCallback;

    public RetrofitCallbackWrapper(KindRetrofitCallBack<RESPONSE> callBack) {
        mCallback = callBack;
    }

    @Override
    protected void onSuccess(RESPONSE response) throws Exception {
        if (mCallback != null && !mCallback.isFragmentFinished()) {
            mCallback.onSuccess(response);
        }
    }

    @Override
    protected void onFailure(RetrofitError error) {
        if (mCallback != null && !mCallback.isFragmentFinished()) {
            mCallback.onError(error);
        }
    }

    @Override
    protected boolean onNetworkError(RetrofitError error) {
        // Returns true after forwarding; with no callback or a finished fragment, the result comes
        // from the base implementation instead.
        if (mCallback != null && !mCallback.isFragmentFinished()) {
            mCallback.onNetworkError(error);
            return true;
        } else {
            return super.onNetworkError(error);
        }
    }

    @Override
    public void onStart() {
        // Base start logic runs before the callback is told the request began.
        super.onStart();
        if (mCallback != null) {
            mCallback.onSubscriberStart();
        }
    }
}
