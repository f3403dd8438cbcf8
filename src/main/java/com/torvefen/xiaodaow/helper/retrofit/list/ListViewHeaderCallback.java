/*
 * Builds a RetrofitCallback for a refresh fragment. Start, error and network-error events go to
 * the fragment, while a successful result goes to the supplied HeaderCallBack. Both targets are
 * adapted into one KindRetrofitCallBack and wrapped in a RetrofitCallbackWrapper. The wrapper
 * delivers success and errors only while isFragmentFinished returns false.
 */
package com.torvefen.xiaodaow.helper.retrofit.list;

import com.torvefen.xiaodaow.base.fragment.AbsRefreshFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;

import retrofit2.adapter.rxjava.HttpException;

public class ListViewHeaderCallback<T> {

    private AbsRefreshFragment absRefreshFragment;

    public ListViewHeaderCallback(AbsRefreshFragment absRefreshFragment) {
        this.absRefreshFragment = absRefreshFragment;
    }

    public RetrofitCallback<T> getCallback(final HeaderCallBack<T> callBack) {
        return new RetrofitCallbackWrapper<T>(new KindRetrofitCallBack<T>() {
            @Override
            public void onSubscriberStart() {
                if (absRefreshFragment != null) absRefreshFragment.onSubscriberStart();
            }

            @Override
            public void onSuccess(T result) throws Exception {
                // A null callBack drops the result without any notice.
                if (callBack != null) callBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable throwable) {

                if (absRefreshFragment != null) absRefreshFragment.onError(throwable);
            }

            @Override
            public void onNetworkError(HttpException error) {


                if (absRefreshFragment != null) absRefreshFragment.onNetworkError(error);
            }

            @Override
            public boolean isFragmentFinished() {
                return absRefreshFragment.isFragmentFinished();
            }
        }){};
    }

    /**
     * Receives only the successful result; start and error events go to the fragment instead.
     */
    public interface HeaderCallBack<RESPONSE> {
        void onSuccess(RESPONSE response) throws Exception;
    }
}
