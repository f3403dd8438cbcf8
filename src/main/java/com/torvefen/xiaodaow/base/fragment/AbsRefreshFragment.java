package com.torvefen.xiaodaow.base.fragment;

import com.torvefen.xiaodaow.model.domain.Response;

import retrofit2.adapter.rxjava.HttpException;

/**
 * A BaseFragment whose pull-to-refresh layout reloads the data: a pull calls onLoadData, and the
 * spinner stops when the answer (or an error) comes back.
 */
public abstract class AbsRefreshFragment<RESPONSE extends Response> extends BaseFragment<RESPONSE> {

    @Override
    protected void onInitialize() {
        setSwipeRefreshListener();
        super.onInitialize();
    }

    @Override
    public void onRefresh() {
        onLoadData();
    }

    @Override
    public void onSuccess(RESPONSE response) throws Exception {
        onRefreshCompleted();
        super.onSuccess(response);
    }

    @Override
    public void onError(Throwable ex) {
        onRefreshCompleted();
        super.onError(ex);
    }

    @Override
    public void onNetworkError(HttpException error) {
        onRefreshCompleted();
        super.onNetworkError(error);
    }
}
