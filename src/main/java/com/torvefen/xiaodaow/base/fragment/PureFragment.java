/*
 * Base fragment that inflates a subclass layout, wraps it in a view holder, and drives an optional
 * pull-to-refresh layout injected by ButterKnife. onCreateView inflates getContentView and builds
 * mViewHolder. onViewCreated then calls processLogic and bindData, and onActivityCreated calls
 * setListener. bindData starts the indicator and records mFromTouch, onRefresh forwards to
 * onRefreshList, and onRefreshCompleted stops the indicator. Pull gestures reach onRefresh only
 * after a subclass calls attachPullTopRefresh.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.Optional;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ViewHolder;
import com.torvefen.xiaodaow.adapter.inter.IViewHolder;

import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;

public abstract class PureFragment extends IBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.xi_swipe_pull_to_refresh)
    @Optional
    SwipeRefreshLayout mPullToRefreshLayout;

    protected IViewHolder mViewHolder;
    /**
     * Set by bindData when it starts the indicator itself, and cleared again by
     * onRefreshCompleted.
     */
    protected boolean mFromTouch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(getContentView(), container, false);
        // Built here so that processLogic and bindData, which onViewCreated calls next, can
        // already use the holder.
        mViewHolder = ViewHolder.create(getContext(), rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processLogic();
        bindData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListener();
    }

    protected void setListener(){

    }

    protected void processLogic(){

    }

    public void bindData(){
        if (mPullToRefreshLayout != null) {
            // When a refresh is already showing, nothing changes, and mFromTouch keeps its old
            // value.
            if (!mPullToRefreshLayout.isRefreshing()) {
                mFromTouch = true;
                mPullToRefreshLayout.setRefreshing(true);
            }
        }
    }

    protected void attachPullTopRefresh(){
        if(mPullToRefreshLayout != null){
            // Until this registers the fragment as the listener, pull gestures do not reach
            // onRefresh.
            mPullToRefreshLayout.setOnRefreshListener(this);
        }
    }

    protected void onRefreshList(){

    }

    /**
     * 下拉刷新执行
     */
    public void onRefreshCompleted() {
        if (mPullToRefreshLayout != null) {
            // Both branches stop the indicator, and mFromTouch only decides whether the flag is
            // reset.
            if (mFromTouch) {
                mFromTouch = false;
                mPullToRefreshLayout.setRefreshing(false);
            } else {
                mPullToRefreshLayout.setRefreshing(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewHolder != null)
            mViewHolder.recycle();
    }

    @Override
    public void onRefresh() {
        if (mPullToRefreshLayout != null) {
            // onRefreshList runs whether or not the indicator already reports refreshing.
            onRefreshList();
        }
    }

}
