package com.torvefen.xiaodaow.base.head;

import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.retrofit.list.KindRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.list.RetrofitCallbackWrapper;
import com.torvefen.xiaodaow.model.domain.Response;

import retrofit2.adapter.rxjava.HttpException;

/**
 * A BaseHeader that loads its own data: onLoadData requests it
 * through getCallback(); the answer is kept (mHeadInfoResponse), bound with bindingData and
 * reported to the onHeaderLoadListener.
 */
public abstract class AbsBaseHeader<RESPONSE extends Response> extends BaseHeader implements KindRetrofitCallBack<RESPONSE> {

    /**
     * Told when the header has its data, so the fragment can go on with its own.
     */
    public interface onHeaderLoadListener {
        void onHeaderSuccess();
    }

    protected RESPONSE mHeadInfoResponse;
    protected onHeaderLoadListener mOnHeaderLoadListener;

    public abstract void bindingData(RESPONSE response);

    public void onLoadData() {
    }

    public void setOnHeaderLoadListener(onHeaderLoadListener listener) {
        mOnHeaderLoadListener = listener;
    }

    public RESPONSE getHeadResponse() {
        return mHeadInfoResponse;
    }

    public RetrofitCallback<RESPONSE> getCallback() {
        return new RetrofitCallbackWrapper<RESPONSE>(this);
    }

    @Override
    public void onSubscriberStart() {
    }

    @Override
    public void onSuccess(RESPONSE response) throws Exception {
        mHeadInfoResponse = response;
        bindingData(response);
        if (mOnHeaderLoadListener != null) {
            mOnHeaderLoadListener.onHeaderSuccess();
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNetworkError(HttpException error) {
    }

    @Override
    public boolean isFragmentFinished() {
        return getFragment() == null || getFragment().isFragmentFinished();
    }
}
