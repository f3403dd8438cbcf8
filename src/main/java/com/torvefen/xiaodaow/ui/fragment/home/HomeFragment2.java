/*
 * Shows the home page as a ListView whose header views are the five modules and whose rows come
 * from the response's compectiveActivityList. Data is first requested when the fragment first
 * becomes visible to the user, and again on pull-to-refresh or when a different school comes back
 * from the picker. On success the base class, then every module and the list are updated, and the
 * banner starts after a delay.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CompectiveExAdapter;
import com.torvefen.xiaodaow.api.HomeApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.AbsLazyRefreshFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.Compective;
import com.torvefen.xiaodaow.ui.fragment.SchoolFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends AbsLazyRefreshFragment<HomeResponse> {

    static final String LOG_TAG = "HomeFragment";


    /**
     * Despite its name this is a ListView. The modules become header views above the adapter rows.
     */
    @InjectView(R.id.xi_comm_page_list)
    ListView mLinearLayout;

    private BannerModule mBannerModule;
    private HotsModule mHotsModule;
    private SpecialsModule mSpecialsModule;
    private OnlinesModule mOnlinesModule;
    private CampusModule mCampusModule;
    private List<Compective> mCompectives;
    private CompectiveExAdapter mCompectiveAdapter;
    private HomeResponse mCacheresponse;
    private long mCurrentSchool;
    private long mCurrentCity;
    private long refreshTime = 0;//每次刷新时候计时
    private boolean isFirstLoading;// 第一次访问

    @Override
    public int getContentView() {
        return R.layout.fragment_main_home;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BannerModule
        mBannerModule = new BannerModule(getContext());

        // HotsModule
        mHotsModule = new HotsModule(getContext());

        // SpecialsModule
        mSpecialsModule = new SpecialsModule(getContext());

        // OnlinesModule
        mOnlinesModule = new OnlinesModule(getContext());

        // CampusModule
        mCampusModule = new CampusModule(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onPrepare runs before super.onActivityCreated, so the headers and the adapter are in
        // place before the base class continues.
        onPrepare();
        super.onActivityCreated(savedInstanceState);
    }

    protected void onPrepare() {
        displaySchool();
        // The headers are added before setAdapter; older Android versions reject addHeaderView
        // after an adapter is set. Call order sets header order, banner first.
        addView(mBannerModule);
        addView(mHotsModule);
        addView(mSpecialsModule);
        addView(mOnlinesModule);
        addView(mCampusModule);
        mCompectives = new ArrayList<>();
        // The adapter starts with an empty list. onSuccess fills it through replaceAll.
        mCompectiveAdapter = new CompectiveExAdapter(getContext(), mCompectives,
                R.layout.listview_home_compective);
        mLinearLayout.setAdapter(mCompectiveAdapter);
    }


    /**
     * 显示学校
     */
    public void displaySchool() {
        School mSchool = AppStatusManager.getInstance().getCacheSchool();
        if (mSchool != null) {
            mCurrentSchool = mSchool.getId();
            mCurrentCity = mSchool.getCityId();
        }

        if (mSchool != null) {
            // With no cached school the label and the ids keep their earlier values.
            setText(R.id.xi_home_parallax_school, mSchool.getName());
        }
    }

    public void addView(ModuleContext moduleContext) {
        mLinearLayout.addHeaderView(moduleContext.getContentView());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerModule != null) {
            mBannerModule.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerModule != null) {
            mBannerModule.stopBanner();
        }
    }

    private void loadData() {
        displaySchool();
        // The request uses the ids that displaySchool has just refreshed.
        HomeApi.getHomeList(mCurrentSchool, mCurrentCity, getCallback());
    }


    @Override
    public void onFirstUserVisible() {
        // 只执行一次
        loadData();
    }

    @Override
    public void onSuccess(HomeResponse response) throws Exception {
        if (response != null) {
            // The base class gets the response first, then the modules through refleshUI, then the
            // list rows, and the banner start comes last. A null response changes nothing.
            super.onSuccess(response);
            mCacheresponse = response;
            refleshUI();
            mCompectiveAdapter.replaceAll(mCacheresponse.compectiveActivityList);
            // 延迟启动轮播图
            if (mBannerModule != null) {
                mBannerModule.startDelayBanner();
            }
        }
    }

    /**
     * Passes the response to the base onSuccess only, without touching the modules or the list.
     */
    public void updataUI(HomeResponse response) throws Exception {
        super.onSuccess(response);
    }

    @OnClick(R.id.xi_home_school_layout)
    void clickSchool() {
        // The request code lets onActivityResult recognise the picker's result.
        CommonUtils.jumpFragment(getFragment(), SchoolFragment.REQUEST_CODE, SchoolFragment.class);
    }

    @OnClick(R.id.xi_home_parallax_search)
    void clickSearch() {
        // 进入搜索画面
        CommonUtils.jumpFragment(getFragment(), SearchFragment.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with data and RESULT_OK reaches onSchoolChanged.
        if (data != null && requestCode == SchoolFragment.REQUEST_CODE && resultCode == SchoolFragment.RESULT_OK) {
            School school = data.getParcelableExtra("school");
            if (onSchoolChanged(school)) {
                onRefresh();
            }
        }
    }

    public void autoRefresh() {
        School mSchool = AppStatusManager.getInstance().getCacheSchool();
        // Example: with cached id 7 and mCurrentSchool 3, a refresh runs. With no cached school
        // nothing happens.
        if (mSchool != null
                && mSchool.getId() != mCurrentSchool) {
            onRefresh();
        }
    }

    // 下拉刷新每次都会调用
    @Override
    public void onRefresh() {
        // Nothing loads without a swipe layout. refreshTime records when the refresh started.
        if (mSwipeRefreshLayout != null) {
            refreshTime = System.currentTimeMillis();
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        }
    }

    /**
     * Returns true and caches the picked school when its id differs from the cached school's id.
     * Also returns true when nothing is cached yet; returns false when the ids match.
     */
    private boolean onSchoolChanged(School school) {
        School mSchool = AppStatusManager.getInstance().getCacheSchool();
        if (school != null && (mSchool == null
                || school.getId() != mSchool.getId())) {
            if (school != null) {
                setText(R.id.xi_home_parallax_school, school.getName());
            }
            // The school is cached before the following onRefresh, so loadData picks up the new
            // ids.
            AppStatusManager.getInstance().cacheSchool(school);
            return true;
        }
        return false;
    }

    private void refleshUI() {
        // Each module reads its own part of the same response. HotsModule, for example, hides
        // itself when fewer than two hots arrive.
        mBannerModule.applyContentData(mCacheresponse);
        mHotsModule.applyContentData(mCacheresponse);
        mSpecialsModule.applyContentData(mCacheresponse);
        mOnlinesModule.applyContentData(mCacheresponse);
        mCampusModule.applyContentData(mCacheresponse);
    }
}
