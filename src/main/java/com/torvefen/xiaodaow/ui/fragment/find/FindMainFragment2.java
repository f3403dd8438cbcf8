/*
 * Builds the find screen: a pull-to-refresh layout around a scrollable layout that holds a header
 * (banner and topic holders), two tab strips and a pager of child fragments. layoutInit creates
 * the holders and adapter, onPrepare attaches them to the injected views and registers on the
 * event bus, and setListener tells the scroll and swipe layouts which child list they should
 * follow. onLoadData fetches the home list; on success the header is bound and the visible child
 * is refreshed with the all/province flag. Shop settings are fetched separately and are only used
 * by the gold button.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.library.widget.ImprovedSwipeLayout;
import com.torvefen.library.widget.tabheadscroll.ScrollableLayout;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.events.BaseEvent;
import com.torvefen.xiaodaow.events.MainTabDoubleClickEvent;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.HomeRecommendResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.ShopSettingsResponse;
import com.torvefen.xiaodaow.newmodel.domain.BannerResponse;
import com.torvefen.xiaodaow.ui.activity.CreditActivity;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.FindMainAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.viewholder.BannerViewHolder;
import com.torvefen.xiaodaow.ui.fragment.find.viewholder.FindHeadCapacityViewHolder;
import com.torvefen.xiaodaow.ui.fragment.search.SearchFragment;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ScrollTool;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

/**
 * Also acts as the click listener for the all/province switch and as the scroll listener that
 * shows or hides the floating tab strip.
 */
public class FindMainFragment2 extends ABaseFragment<HomeRecommendResponse> implements View.OnClickListener, ScrollableLayout.OnScrollListener {

    /**
     * These fields are assigned by FindMainFragment2$$ViewInjector and set back to null by its
     * reset.
     */
    @InjectView(R.id.xi_swipe_pull_to_refresh)
    ImprovedSwipeLayout mImprovedSwipeLayout;

    @InjectView(R.id.xi_find_scrollableLayout)
    ScrollableLayout mScrollLayout;
    @InjectView(R.id.xi_find_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @InjectView(R.id.xi_find_tab_strip_float)
    PagerSlidingTabStrip mPagerSlidingTabStripFloat;
    @InjectView(R.id.xi_find_viewpager)
    ViewPagerWrapper mContentViewPager;
    @InjectView(R.id.xi_find_header)
    LinearLayout mHeadView;

    @InjectView(R.id.txt_radio_layout)
    LinearLayout mRadioLayout;
    private FindMainAdapter mFindMainAdapter;
    private BannerViewHolder mBannerViewHolder;
    private ListViewHeaderCallback mListViewHeaderCallback;
    private FindHeadCapacityViewHolder mFindHeadCapacityViewHolder;
    /**
     * Holds the currently chosen child of the radio layout; it is kept disabled, and onClick
     * compares each click against it.
     */
    private View mSelectView;
    /**
     * Stays null until a shop settings request succeeds, so clickGold ignores taps until then.
     */
    private ShopSettingsResponse shopSettings;
    /**
     * Passed to the visible child fragment through onRefresh(boolean) after each successful home
     * list load.
     */
    private boolean inProvince = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_find_main;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // onPrepare dereferences the holders and the adapter, so they have to exist before it
        // runs.
        mBannerViewHolder = new BannerViewHolder();
        mListViewHeaderCallback = new ListViewHeaderCallback<>(this);
        mFindHeadCapacityViewHolder = new FindHeadCapacityViewHolder();
        mFindMainAdapter = new FindMainAdapter(getChildFragmentManager());
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mContentViewPager.setScrollable(true);
        // Setting the limit to the page count keeps every page alive; with 3 pages, even from page
        // 0 the other two are retained and never rebuilt.
        mContentViewPager.setOffscreenPageLimit(mFindMainAdapter.getCount());
        mContentViewPager.setAdapter(mFindMainAdapter);
        // Both strips are bound to the same pager, so a tap on either one changes the page and
        // both stay in step.
        mPagerSlidingTabStrip.setViewPager(mContentViewPager);
        mPagerSlidingTabStripFloat.setViewPager(mContentViewPager);

        // The banner goes in first and the topic block second; getHeadHeight measures both
        // together.
        mHeadView.addView(mBannerViewHolder.inflate(getContext(), null, false));
        mHeadView.addView(mFindHeadCapacityViewHolder.inflate(getContext(), null, false));

        findMenuInit();

        // Registration is needed for onEventMainThread to receive events and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A double tap on main tab 0 scrolls the outer layout back to the top; every other event is
     * ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event == null) return;
        if (event instanceof MainTabDoubleClickEvent) {
            if (((MainTabDoubleClickEvent) event).position == 0) {
                // Posting delays the scroll until the current message has been handled, rather
                // than scrolling inside the event dispatch.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ScrollTool.scrollToPosition(0, 0, mScrollLayout);
                    }
                });
            }
        }
    }

    /**
     * Shows the all / province switch only to habit admins.
     */
    private void findMenuInit() {
        boolean isFindAdmin = true;
        try {
            // A habit admin state of 1 makes the switch visible; any other value, or a
            // CacheException while reading the settings, hides it.
            isFindAdmin = Cache.getInstance().getUserSettings().getHabitAdminState() == 1;
        } catch (CacheException e) {
            isFindAdmin = false;
        }
        mRadioLayout.setVisibility(isFindAdmin ? View.VISIBLE : View.GONE);

        // The first child starts as the selected option and is disabled so it cannot be clicked
        // again; the second child only gets the listener.
        mSelectView = mRadioLayout.getChildAt(0);
        mSelectView.setEnabled(false);
        mSelectView.setOnClickListener(this);
        mRadioLayout.getChildAt(1).setOnClickListener(this);
    }

    @Override
    public void setListener() {
        super.setListener();

        // The page listeners are added after this call, so they do not see the initial page, and
        // setCurrentScrollable(0) is called by hand.
        mContentViewPager.setCurrentItem(0);
        setCurrentScrollable(0);

        // Each strip forwards page changes so the scroll and swipe layouts follow whichever list
        // is now visible.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentScrollable(position);
            }
        });

        mPagerSlidingTabStripFloat.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentScrollable(position);
            }
        });

        mScrollLayout.setOnScrollListener(this);
    }

    private void setCurrentScrollable(int position) {
        // Nothing happens if the pager or adapter is null, the adapter is empty, or the fragment
        // is finished. Only a FindMainStatusFragment page becomes the scrollable container.
        if (null != mContentViewPager && null != mFindMainAdapter && mFindMainAdapter.getCount() != 0 && !isFragmentFinished()) {
            Fragment fragment = mFindMainAdapter.getItem(position);
            if (fragment instanceof FindMainStatusFragment) {
                mScrollLayout.getHelper().setCurrentScrollableContainer((FindMainStatusFragment) fragment);
                mImprovedSwipeLayout.setCurrentScrollableCainer((FindMainStatusFragment) fragment);
            }
        }
    }

    @OnClick(R.id.xi_home_parallax_search)
    void clickSearch() {
        CommonUtils.jumpFragment(this.getFragment(), SearchFragment.class);
    }

    @OnClick(R.id.xi_home_parallax_camera)
    void clickQrcode() {
        ClubUIHelper.showPublishHome(this);
    }

    @OnClick(R.id.xi_home_parallax_gold)
    void clickGold() {
        // A tap does nothing without loaded settings or with an empty exchange URL.
        if (shopSettings != null && !TextUtils.isEmpty(shopSettings.getExchange_url()))
            CreditActivity.launch(getActivity(), shopSettings.getExchange_url(), shopSettings.getIntroduction_url());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are requested again on every resume, so a later success replaces the stored
        // value.
        getShopSettings();
    }

    @Override
    public void requestData() {
        onFirstLoad();
        getShopSettings();
    }


    private void getShopSettings() {

        // The request uses the current account's user id; a failure only logs the error text, or a
        // fixed message when no error response is given.
        HomeApiV1.getShopSettings(AccountManager.getInstance().getUserInfo().getId(), new RetrofitStateCallback<ShopSettingsResponse>(this) {
            @Override
            public void onSuccess(ShopSettingsResponse data) {
                shopSettings = data;
            }

            @Override
            protected void onFailure(ResultResponse errorResponse) {
                XLog.e("initShopSettings", errorResponse != null ? errorResponse.getError() : "请求错误");
            }
        });

    }

    @Override
    public void onLoadData() {
        // The home list result goes through mListViewHeaderCallback, which calls the
        // HeaderCallBack built by getDetailCallback.
        HomeApiV1.getHomeList(mListViewHeaderCallback.getCallback(getDetailCallback()));
    }


    private ListViewHeaderCallback.HeaderCallBack<HomeRecommendResponse> getDetailCallback() {
        // On success the base handler runs first. The banners are then copied into a new
        // BannerResponse, the topic models are bound to the topic holder, and the visible child is
        // refreshed with the current province flag.
        return new ListViewHeaderCallback.HeaderCallBack<HomeRecommendResponse>() {
            @Override
            public void onSuccess(HomeRecommendResponse recommendResponse) throws Exception {
                FindMainFragment2.this.onSuccess(recommendResponse);
                if (mBannerViewHolder != null) {
                    BannerResponse bannerResponse = new BannerResponse();
                    bannerResponse.mList = new ArrayList<>();
                    bannerResponse.mList.addAll(recommendResponse.banners);
                    mBannerViewHolder.bindItemData(bannerResponse);
                    mFindHeadCapacityViewHolder.bindItemData(recommendResponse.topicModels);
                    Fragment fragment = mFindMainAdapter.getItem(mContentViewPager.getCurrentItem());
                    if (fragment instanceof FindMainStatusFragment) {
                        ((FindMainStatusFragment) fragment).onRefresh(isInProvince());
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // A click on the already chosen option is ignored. Otherwise the old option is enabled
        // again and the new one disabled. The layout's selected state and inProvince follow the
        // clicked id, and an id other than the two options changes neither.
        if (v != mSelectView) {
            mSelectView.setEnabled(true);
            v.setEnabled(false);
            mSelectView = v;
            switch (v.getId()) {
                case R.id.txt_radio_all:
                    mRadioLayout.setSelected(false);
                    inProvince = false;
                    break;
                case R.id.txt_radio_province:
                    mRadioLayout.setSelected(true);
                    inProvince = true;
                    break;
            }
            // The flag is set before this call, so isInProvince() already returns the new value
            // for anything the refresh starts.
            onRefresh();
        }
    }

    public boolean isInProvince() {
        return inProvince;
    }


    @Override
    public void onScroll(int currentY, int maxY) {
        XLog.e(FindMainFragment2.class, "headHeight:" + getHeadHeight() + "currentY:" + currentY);
        // The floating strip appears once the scroll reaches the header height: with a 480 px
        // header, currentY 480 shows it and 479 hides it.
        if (currentY >= getHeadHeight()) {
            mPagerSlidingTabStripFloat.setVisibility(View.VISIBLE);
        } else {
            mPagerSlidingTabStripFloat.setVisibility(View.GONE);
        }
    }

    private int getHeadHeight() {
        // Before the header has been measured this returns 0, so any scroll position counts as
        // past the header.
        return mHeadView.getMeasuredHeight();
    }

}
