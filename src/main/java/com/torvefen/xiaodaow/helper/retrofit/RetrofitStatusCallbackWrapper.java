/*
 * Concrete status callback that forwards to a KingStatusRetrofitCallBack; it inherits the fragment
 * guard and error mapping from its parents.
 */
package com.torvefen.xiaodaow.helper.retrofit;

import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

/**
 * Description：RetrofitStatusCallbackWrapper
 */
public class RetrofitStatusCallbackWrapper<RESPONSE extends ResultResponse> extends RetrofitStatusCallbackEx<RESPONSE> {

    final KingStatusRetrofitCallBack<RESPONSE> mCallback;

    public RetrofitStatusCallbackWrapper(AbsFragment curFragment, KingStatusRetrofitCallBack<RESPONSE> callBack) {
        super(curFragment);
        mCallback = callBack;
    }

    @Override
    protected void onSuccess(RESPONSE msg) {
        if (mCallback != null) {
            // An exception from the delegate's onSuccess is caught and routed to its Throwable
            // onError, so it does not propagate back to the caller.
            try {
                mCallback.onSuccess(msg);
            } catch (Exception e) {
                mCallback.onError(e);
            }
        }
    }

    @Override
    protected void onFailure(ResultResponse error) {
        if (mCallback != null) {
            // Mapped failures arrive as a ResultResponse, e.g. status 404 with the not-found
            // message.
            mCallback.onError(error);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCallback != null) {
            mCallback.onSubscriberStart();
        }
    }
}
