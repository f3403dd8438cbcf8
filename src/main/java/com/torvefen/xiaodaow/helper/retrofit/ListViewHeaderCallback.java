/*
 * Builds a RetrofitCallbackWrapper whose start and error events go to an AbsRefreshFragment, while
 * the parsed result goes to a caller-supplied HeaderCallBack. Every callback built from one
 * instance shares that fragment. Through the wrapper, the fragment's finished state decides
 * whether a result or error is delivered.
 */
package com.torvefen.xiaodaow.helper.retrofit;

import com.torvefen.xiaodaow.base.fragment.AbsRefreshFragment;

import retrofit.RetrofitError;

/**
 * Description：将网络回调的开始、错误状态转发给AbsRefreshFragment, 成功结果交给HeaderCallBack处理
 */
public class ListViewHeaderCallback<T> {

    private AbsRefreshFragment absRefreshFragment;

    public ListViewHeaderCallback(AbsRefreshFragment absRefreshFragment) {
        this.absRefreshFragment = absRefreshFragment;
    }

    /**
     * Each call returns a fresh wrapper; a null callBack drops successes, while start and error
     * events still reach the fragment.
     */
    public RetrofitCallbackWrapper<T> getCallback(final HeaderCallBack<T> callBack) {
        return new RetrofitCallbackWrapper<T>(new KindRetrofitCallBack<T>() {

            @Override
            public void onSubscriberStart() {
                if (absRefreshFragment != null) {
                    absRefreshFragment.onSubscriberStart();
                }
            }

            @Override
            public void onSuccess(T result) throws Exception {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (absRefreshFragment != null) {
                    absRefreshFragment.onError(error);
                }
            }

            // Network errors reach the fragment through the same onError used for other failures.
            @Override
            public void onNetworkError(RetrofitError error) {
                if (absRefreshFragment != null) {
                    absRefreshFragment.onError(error);
                }
            }

            @Override
            public boolean isFragmentFinished() {
                return absRefreshFragment.isFragmentFinished();
            }
        }) {
        };
    }

    public interface HeaderCallBack<RESPONSE> {
        void onSuccess(RESPONSE response) throws Exception;
    }
}
