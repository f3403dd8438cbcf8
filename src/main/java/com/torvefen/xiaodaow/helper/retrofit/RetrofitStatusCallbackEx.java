/*
 * Ties a status callback to a fragment held by weak reference. Each Retrofit 1 entry point
 * (success, failure) and Rx entry point (onNext, onError) is forwarded to the parent only while
 * the fragment is still referenced and not finished. Otherwise the event is silently dropped, so
 * no subclass hook runs.
 */
package com.torvefen.xiaodaow.helper.retrofit;

import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.model.domain.BaseResponse;

import java.lang.ref.WeakReference;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description：RetrofitStatusCallbackEx
 */
public abstract class RetrofitStatusCallbackEx<T extends BaseResponse> extends RetrofitStatusCallback<T> {

    /**
     * Held weakly so this callback alone does not keep the fragment reachable; once cleared, every
     * guarded entry point becomes a no-op.
     */
    WeakReference<AbsFragment> tmpFragment;

    public RetrofitStatusCallbackEx(AbsFragment curFragment) {
        tmpFragment = new WeakReference<>(curFragment);
    }

    @Override
    public void success(T t, Response response) {
        if (tmpFragment != null && tmpFragment.get() != null && !tmpFragment.get().isFragmentFinished()) {
            super.success(t, response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (tmpFragment != null && tmpFragment.get() != null && !tmpFragment.get().isFragmentFinished()) {
            super.failure(error);
        }
    }

    @Override
    public void onNext(T t) {
        if (tmpFragment != null && tmpFragment.get() != null && !tmpFragment.get().isFragmentFinished()) {
            super.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (tmpFragment != null && tmpFragment.get() != null && !tmpFragment.get().isFragmentFinished()) {
            super.onError(e);
        }
    }
}
