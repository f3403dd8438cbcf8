/*
 * Hosts the home page as a list whose body comes from HomeModuleListAdapter and whose top comes
 * from header views added by addView. layoutInit creates the shared ParamsData and the adapter,
 * and onActivityCreated attaches the adapter to the list. A load started by onStripTabRequestData
 * or onRefresh calls HomeApiV1 with the base callback. onSuccess stores a non-null response in
 * ParamsData and tells the adapter to redraw, and resume and pause are forwarded to the adapter.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.model.domain.HomeRecommendResponse;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.HomeModuleListAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

/**
 * Home page built from module header views above an adapter-driven list. A single instance is
 * shared process-wide until it is destroyed.
 */
@Deprecated
public class HomeFragment extends ABaseFragment<HomeRecommendResponse> implements AStripTabsFragment.IStripTabInitData {

    static final String LOG_TAG = "HomeFragment";

    private static HomeFragment mInstance = null;

    /**
     * Creation and the onDestroy reset both lock on the class, so two threads never build two
     * instances; after a destroy, the next call makes a fresh fragment.
     */
    public static HomeFragment getInstance(){
        synchronized (HomeFragment.class) {
            if (null == mInstance) {
                mInstance = new HomeFragment();
            }
            return mInstance;
        }
    }

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mLinearLayout;

    private HomeModuleListAdapter homeModuleListAdapter;

    private HomeModuleListAdapter.ParamsData paramsData;

    @Override
    public int getContentView() {
        return R.layout.fragment_home_pager_home;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        paramsData = new HomeModuleListAdapter.ParamsData();
        homeModuleListAdapter = new HomeModuleListAdapter(getContext(), paramsData);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onPrepare runs before the base onActivityCreated, so the list already holds the adapter
        // built in layoutInit when the base class continues.
        onPrepare();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onPrepare() {
        mLinearLayout.setAdapter(homeModuleListAdapter);
    }

    public void addView(ModuleContext moduleContext) {
        mLinearLayout.addHeaderView(moduleContext.getContentView());
    }

    public void addView(View view) {
        mLinearLayout.addHeaderView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        homeModuleListAdapter.onResume();
        InputMethodUtils.hideMethod(getContext(), getView());
    }

    @Override
    public void onPause() {
        super.onPause();
        homeModuleListAdapter.onPause();
    }

    private void loadData() {
        HomeApiV1.getHomeList( getCallback());
    }

    @Override
    public void onSuccess(HomeRecommendResponse response) throws Exception {
        // A null response is dropped, so the base onSuccess is not called and the list keeps its
        // old data.
        if (response != null) {
            super.onSuccess(response);
            paramsData.setHomeRecommendResponse(response);
            homeModuleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Without a swipe layout the refresh does nothing, not even the load.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (HomeFragment.class) {
            // Clears the shared instance only if it is this fragment, so destroying an older
            // instance leaves a newer one in place.
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    @Override
    public void onStripTabRequestData() {
        loadData();
    }
}
