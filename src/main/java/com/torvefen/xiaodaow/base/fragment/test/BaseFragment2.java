/*
 * Base fragment that runs loads and maps their outcome onto a swipe-refresh spinner and a status
 * layout. Once the activity is created, it wires the optional swipe layout and then runs
 * onPrepare, onBindData and setListener in that order. The first load and pull-to-refresh both
 * reach onLoadData through a guard that sends synchronous exceptions to onError. Subclasses start
 * requests in onLoadData, using getCallback, which wraps this fragment. Each success and error
 * handler stops the spinner and hides the first-load indicator, but only while the fragment is not
 * finished.
 */
package com.torvefen.xiaodaow.base.fragment.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.IBaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.KingStatusRetrofitCallBack;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitStatusCallbackEx;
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
        // The swipe layout is optional. Layouts without xi_swipe_refresh get no refresh listener,
        // and onRefreshCompleted then does nothing.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.xi_swipe_refresh);
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        // Runs after the lookup, so onPrepare and onLoadData can already rely on
        // mSwipeRefreshLayout.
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

    public void onRefreshCompleted() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onBindData() {
        // A subclass returns false from autoLoadData to skip the first load; pull-to-refresh still
        // calls onLoadData.
        if (autoLoadData()) {
            catchException();
        }
    }

    protected boolean autoLoadData() {
        return true;
    }

    private void catchException() {
        try {
            onLoadData();
        } catch (Exception ex) {
            onError(ex);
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


    protected RetrofitStatusCallbackEx<RESPONSE> getCallback() {
        return new RetrofitStatusCallbackWrapper<>(this, this);
    }

    @Override
    public void onSubscriberStart() {

    }

    @Override
    public void onSuccess(RESPONSE response) throws Exception {
        if (!isFragmentFinished()) {
            onRefreshCompleted();
            hideFirstLoading();
            hideNetworkPrompt();
            hideStatusLayout();
        }
    }

    @Override
    public void onError(ResultResponse error) {
        if (!isFragmentFinished()) {
            onRefreshCompleted();
            hideFirstLoading();
            showStatusLayout();
            // Status -1 and any unlisted code both show the no-network icon, but with different
            // text. 404 shows the guest icon with the no-interaction message.
            switch (error.status) {
                case -1:
                    mViewHolder.setImageResource(R.id.xi_loading_default_network_img, R.mipmap.no_network_icon);
                    mViewHolder.setText(R.id.xi_loading_default_network_text, getString(R.string.xs_operation_conversion));
                    break;
                case 404:
                    mViewHolder.setImageResource(R.id.xi_loading_default_network_img, R.mipmap.guest_no_black);
                    mViewHolder.setText(R.id.xi_loading_default_network_text, getString(R.string.xs_none_interact_error));
                    break;
                default:
                    mViewHolder.setImageResource(R.id.xi_loading_default_network_img, R.mipmap.no_network_icon);
                    mViewHolder.setText(R.id.xi_loading_default_network_text, getString(R.string.xs_no_network_title));
                    break;
            }
            showNetworkPrompt();
        }
    }

    @Override
    public void onError(Throwable error) {
        if (!isFragmentFinished()) {
            onRefreshCompleted();
            hideFirstLoading();
            showStatusLayout();
            mViewHolder.setImageResource(R.id.xi_loading_default_network_img, R.mipmap.no_network_icon);
            mViewHolder.setText(R.id.xi_loading_default_network_text, getString(R.string.xs_no_network_title));
            showNetworkPrompt();
        }
    }

    /**
     * Exceptions thrown synchronously here are routed to onError, as on the first load.
     */
    @Override
    public void onRefresh() {
        catchException();
    }


    @Override
    public void onDestroy() {
        // The view holder is recycled before the superclass runs its own teardown.
        if(mViewHolder != null){
            mViewHolder.recycle();
        }
        super.onDestroy();
    }
}
