/*
 * Base fragment that wires an optional swipe refresh layout, runs a load step once the activity
 * exists, and turns request results into status-layout changes. onActivityCreated looks up the
 * refresh layout. onInitialize then runs onPrepare, onBindData and setListener in that order, and
 * onBindData calls onLoadData through catchException unless autoLoadData returns false.
 * getCallback wraps this fragment so request outcomes reach onSuccess and the two onError
 * overloads. Those stop the refresh indicator, hide the first-load view, and either hide the
 * status layout or fill it with a failure message. All three return early when the activity is
 * gone or finishing, or when the fragment is detached.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.retrofit.KingStatusRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallback;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallbackWrapper;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

public abstract class BaseFragment2<RESPONSE extends ResultResponse> extends IBaseFragment implements KingStatusRetrofitCallBack<RESPONSE>, SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the lookup returns null, no refresh listener is attached and onRefreshCompleted
        // does nothing.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.xi_swipe_refresh);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        // Runs after the lookup, so a load started here can already stop the refresh indicator
        // from its callbacks.
        onInitialize();
    }

    protected void onInitialize() {
        onPrepare();
        onBindData();
        setListener();
    }

    protected void onPrepare() {

    }

    protected void setListener() {

    }

    /**
     * 下拉刷新执行
     */
    public void onRefreshCompleted() {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onBindData() {
        // A subclass returns false from autoLoadData to skip the first load, and pull-to-refresh
        // still loads through onRefresh.
        if (autoLoadData()) {
            catchException();
        }
    }

    protected boolean autoLoadData() {
        return true;
    }

    /**
     * An exception that onLoadData throws synchronously goes to onError(Throwable), so it shows
     * the same failure prompt as a failed request.
     */
    private void catchException() {
        try {
            onLoadData();
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * 将回调接口对下拉刷新和回调进行封装
     */
    protected RetrofitStatusCallback<RESPONSE> getCallback() {
        // This fragment is passed as both arguments of the wrapper.
        return new RetrofitStatusCallbackWrapper<RESPONSE>(BaseFragment2.this, BaseFragment2.this);
    }

    @Override
    public void onSubscriberStart() {

    }

    @Override
    public void onSuccess(RESPONSE respone) throws Exception {
        // A result that arrives after the screen has closed is ignored, so no view is touched on a
        // dead activity.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        onRefreshCompleted();
        hideFirstLoading();
        hideNetworkPrompt();
        hideStatusLayout();
    }

    @Override
    public void onError(ResultResponse error) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        onRefreshCompleted();
        hideFirstLoading();
        showStatusLayout();
        // Status 404 selects xs_none_interact_error, and any other status falls back to
        // xs_operation_failed, the same text the Throwable overload shows.
        switch (error.status) {
            case 404:
                mViewHolder.setText(R.id.xi_loading_default_network_text, getString(R.string.xs_none_interact_error));
                break;
            default:
                mViewHolder.setText(R.id.xi_loading_default_network_text, getString(R.string.xs_operation_failed));
                break;
        }
        showNetworkPrompt();
    }

    @Override
    public void onError(Throwable e) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        onRefreshCompleted();
        hideFirstLoading();
        showStatusLayout();
        mViewHolder.setText(R.id.xi_loading_default_network_text, getString(R.string.xs_operation_failed));
        showNetworkPrompt();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls onLoadData through catchException, bypassing the autoLoadData
        // check in onBindData.
        catchException();
    }

    @Override
    public void onDestroy() {
        // The view holder is recycled before the superclass tears the fragment down.
        if (mViewHolder != null)
            mViewHolder.recycle();
        super.onDestroy();
    }
}
