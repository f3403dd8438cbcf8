/*
 * Club home screen: a list view whose headers are the banner module and the my-clubs module,
 * followed by campus club rows and then city club rows. Data is requested through
 * ClubApi.getClubHome with the user id and the ids of the cached school and its city, held in
 * mCurrentSchool and mCurrentCity. Loads happen on first visibility, on refresh, after a different
 * school is picked, and on certain club-change events, and onSuccess passes each part of the
 * response to the banner, the my-clubs module and the list adapter. Banner cycling follows the
 * fragment: startBanner on resume, stopBanner on pause.
 */
package com.torvefen.xiaodaow.ui.fragment.club.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.AbsLazyRefreshFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.newmodel.domain.ClubHomeResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.SchoolFragment;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubAdapter;
import com.torvefen.xiaodaow.ui.fragment.club.inner.ClubInfoChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.home.IModule;
import com.torvefen.xiaodaow.ui.fragment.search.SearchFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubFragment extends AbsLazyRefreshFragment<ClubHomeResponse> {

    final static String LOG_TAG = "HomeFragment";

    @InjectView(R.id.xi_comm_page_list)
    ListView mLinearLayout;
    private long mCurrentSchool;
    private long mCurrentCity;
    private List<IModule> mModuleContext;

    private ClubBanner mBannerModule;
    private MyClubModule mMyClubModule;

    private ClubAdapter mClubHomeAdapter;
    private List<ClubModel> mListData;


    @Override
    public int getContentView() {
        return R.layout.fragment_main_home;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for ClubInfoChangedEvent delivery to onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mModuleContext = new ArrayList<>();
        mMyClubModule = new MyClubModule(getContext());
        mModuleContext.add(mMyClubModule);
        mBannerModule = new ClubBanner(getContext());
        mModuleContext.add(mBannerModule);
        mListData = new ArrayList<>();
        mClubHomeAdapter = new ClubAdapter(getContext(), mListData);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Header views and the adapter are set up before the base class continues its own activity
        // setup.
        onPrepare();

        super.onActivityCreated(savedInstanceState);
    }

    protected void onPrepare() {
        displaySchool();
        setText(R.id.xi_home_title, R.string.xs_tab_main_club);

        // Both headers go in before setAdapter, with the banner on top and the my-clubs grid below
        // it.
        mLinearLayout.addHeaderView(mBannerModule.getContentView());
        mLinearLayout.addHeaderView(mMyClubModule.getContentView());
        mLinearLayout.setAdapter(mClubHomeAdapter);

    }

    /**
     * 学校    城市展示
     */
    public void displaySchool() {
        // With no cached school the ids keep their previous values, which are 0 before any school
        // is known.
        School school = AppStatusManager.getInstance().getCacheSchool();
        if (school != null) {
            mCurrentSchool = school.getId();
            mCurrentCity = school.getCityId();
        }
        if (school != null) {
            setText(R.id.xi_home_parallax_school, school.getName());
        }
    }

    private void loadData() {
        displaySchool();
        // Always reloads the school ids first, so a school cached elsewhere is used by the next
        // request; the result is handled in onSuccess.
        ClubApi.getClubHome(AccountManager.getUserId(), mCurrentCity, mCurrentSchool, getCallback());
    }

    @Override
    public void onFirstUserVisible() {
        loadData();
    }

    @Override
    public void onSuccess(ClubHomeResponse response) throws Exception {
        super.onSuccess(response);
        mBannerModule.applyContentData(response.banners);
        if (mBannerModule != null) {
            // Starts cycling only after applyContentData has built the slides, and marks the
            // banner loaded so later onResume calls can restart it.
            mBannerModule.startDelayBanner();
        }
        mMyClubModule.applyContentData(response.myClubModelList);
        getHomeList(response);
    }

    @OnClick(R.id.xi_home_school_layout)
    void clickSchool() {
        CommonUtils.jumpFragment(getFragment(), SchoolFragment.REQUEST_CODE, SchoolFragment.class);
    }

    @OnClick(R.id.xi_home_parallax_search)
    void clickSearch() {
        CommonUtils.jumpFragment(getFragment(), SearchFragment.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the school picker that carry data are handled.
        if (data != null && requestCode == SchoolFragment.REQUEST_CODE) {
            if (resultCode == SchoolFragment.RESULT_OK) {
                School school = data.getParcelableExtra("school");
                // The list is reloaded only when the picked school differs from the cached one.
                if (onSchoolChanged(school)) {
                    onRefresh();
                }
            }
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        School school = AppStatusManager.getInstance().getCacheSchool();
        // Refreshes when the cached school no longer matches the one last loaded, for example
        // cached id 12 against mCurrentSchool 7.
        if (school != null) {
            if (school.getId() != mCurrentSchool)
                onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Without a swipe layout nothing is loaded, because the spinner is shown and the request
        // sent only together.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        }
    }

    /**
     * 学校发生变化
     */
    private boolean onSchoolChanged(School school) {
        boolean isChanged = false;

        // Read before caching the new school, so the comparison is against the school chosen
        // before.
        School oldSchool = AppStatusManager.getInstance().getCacheSchool();

        // With no previously cached school the picked school counts as a change and is cached.
        if (school != null) { // 否则不会 有切换
            if (oldSchool == null || school.getId() != oldSchool.getId()) {
                if (school != null) {
                    setText(R.id.xi_home_parallax_school, school.getName());
                }

                AppStatusManager.getInstance().cacheSchool(school);
                isChanged = true;
            }
        }

        return isChanged;
    }

    private void getHomeList(ClubHomeResponse clubHomeResponse) {
        if (clubHomeResponse != null) {
            // The list is rebuilt in a fixed order: campus rows (tag 0) first, then city rows (tag
            // 1).
            mListData.clear();
            mListData.addAll(getClubData(clubHomeResponse.campusClubModelList, 0));
            mListData.addAll(getClubData(clubHomeResponse.cityClubModelList, 1));
            mClubHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks and returns the same list it is given. An empty list gets one ZERO placeholder row,
     * flagged as campus when tag is 0. Otherwise the first row is TOP, the last BOTTOM and those
     * between CENTER, and only the first and last rows get isSchool set. Three clubs give TOP,
     * CENTER, BOTTOM. A single club gives one TOP row with isFirst true and no BOTTOM row.
     */
    private List<ClubModel> getClubData(List<ClubModel> list, int tag) {
        if (list.size() == 0) {
            ClubModel clubModel = new ClubModel();
            clubModel.style = ClubAdapter.ClubType.ZERO;
            if (tag == 0) {
                clubModel.isSchool = true;
            }
            list.add(clubModel);
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    list.get(i).isSchool = tag == 0;
                    list.get(i).isFirst = list.size() == 1;
                    list.get(i).style = ClubAdapter.ClubType.TOP;
                } else if (i == list.size() - 1) {
                    list.get(i).isSchool = tag == 0;
                    list.get(i).style = ClubAdapter.ClubType.BOTTOM;
                } else {
                    list.get(i).style = ClubAdapter.ClubType.CENTER;
                }
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 社团信息改变时刷新
     */
    public void onEventMainThread(ClubInfoChangedEvent event) {
        // Events without a club model are ignored, and only types 1, 3, 4, 5 and 6 cause a reload.
        if (event != null && event.getClubModel() != null) {
            switch (event.getType()) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerModule != null) {
            // Has no effect until the first successful load has called startDelayBanner.
            mBannerModule.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerModule != null) {
            // Keeps the slider from cycling while the fragment is not in front.
            mBannerModule.stopBanner();
        }
    }
}
