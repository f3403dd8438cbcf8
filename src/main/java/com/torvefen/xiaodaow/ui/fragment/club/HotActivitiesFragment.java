/*
 * Shows hot activities as a banner header above a tabbed pager of list pages, inside a scrollable
 * layout with pull-to-refresh. layoutInit creates the banner holder and the pager adapter,
 * onPrepare attaches them to the injected views, and setListener wires clicks, page changes and
 * scrolling, so layoutInit must run before the other two. onLoadData requests the banner, and
 * onSuccess keeps the response for banner clicks, binds it and posts a HotActivitiesEvent for the
 * visible page. Selecting a page repoints both the scroll layout and the swipe layout at that
 * page's list. Scrolling past the header reveals a second, floating tab strip.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.library.widget.ImprovedSwipeLayout;
import com.torvefen.library.widget.tabheadscroll.ScrollableLayout;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubStatusApi;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.events.HotActivitiesEvent;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.newmodel.domain.BannerResponse;
import com.torvefen.xiaodaow.newmodel.entry.BannerModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.HotActivityMainPagerAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.FindMainFragment2;
import com.torvefen.xiaodaow.ui.fragment.find.viewholder.BannerViewHolder;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.List;

/**
 * 热门活动fragment
 */
public class HotActivitiesFragment extends ABaseFragment<BannerResponse>
        implements ScrollableLayout.OnScrollListener, BannerViewHolder.OnItemClickListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.xi_swipe_pull_to_refresh)
    ImprovedSwipeLayout improvedSwipeLayout;

    @InjectView(R.id.xi_hot_activity_header)
    LinearLayout headerContainer;

    @InjectView(R.id.xi_hot_activity_scrollableLayout)
    ScrollableLayout scrollableLayout;

    @InjectView(R.id.xi_hot_activity_viewpager)
    ViewPagerWrapper mViewPagerWrapper;

    /**
     * Two tab strips are bound to the same pager: this one scrolls with the content, and the float
     * one is shown only once the header is scrolled away.
     */
    @InjectView(R.id.xi_hot_activity_tab_strip)
    PagerSlidingTabStrip tabLayout;
    @InjectView(R.id.xi_hot_activity_tab_strip_float)
    PagerSlidingTabStrip tabLayoutFloat;

    private HotActivityMainPagerAdapter adapter;
    private BannerViewHolder mBannerViewHolder;
    /**
     * Holds the last banner response and is null until onSuccess first runs; onItemClick reads its
     * list by the clicked position.
     */
    private BannerResponse bannerResponse = null;

    @Override
    public void onSuccess(BannerResponse response) throws Exception {
        super.onSuccess(response);
        Log.d("TAG", response.toString());
        bannerResponse = response;
        mBannerViewHolder.bindItemData(response);
        // The event carries the pager's current index and action 1, while page changes post the
        // same event type without setting an action.
        EventBus.getDefault().post(new HotActivitiesEvent(mViewPagerWrapper.getCurrentItem()).setAction(1));
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        mBannerViewHolder = new BannerViewHolder();
        adapter = new HotActivityMainPagerAdapter(getChildFragmentManager());
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mViewPagerWrapper.setScrollable(true);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild a list page.
        mViewPagerWrapper.setOffscreenPageLimit(adapter.getCount());
        mViewPagerWrapper.setAdapter(adapter);
        tabLayout.setViewPager(mViewPagerWrapper);
        tabLayoutFloat.setViewPager(mViewPagerWrapper);
        // The banner view goes into the header container, and that container's measured height
        // later decides when the floating tab strip shows.
        headerContainer.addView(mBannerViewHolder.inflate(getContext(), null, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.title_fragment_hot_activities);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBannerViewHolder.setOnItemClickListener(this);
        // Selects page 0 and points the scroll containers at it directly, so the first list
        // scrolls correctly before any tab is chosen.
        mViewPagerWrapper.setCurrentItem(0);
        mViewPagerWrapper.addOnPageChangeListener(this);
        setCurrentScrollable(0);
        // Selecting a page through either tab strip repoints the scroll containers at the newly
        // selected page.
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setCurrentScrollable(i);
            }
        });
        tabLayoutFloat.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentScrollable(position);
            }
        });
        scrollableLayout.setOnScrollListener(this);
    }

    /**
     * Returns early when the pager or adapter is missing, when the adapter has no pages, or when
     * the fragment is finishing. Only an ActivitiesListFragment page becomes the scroll container;
     * for any other page type the previous container stays in place.
     */
    private void setCurrentScrollable(int position) {
        if (mViewPagerWrapper == null || adapter == null || adapter.getCount() == 0 || isFragmentFinished()) return;
        final Fragment fragment = adapter.getItem(position);
        if (fragment instanceof ActivitiesListFragment) {
            scrollableLayout.getHelper().setCurrentScrollableContainer((ActivitiesListFragment) fragment);
            improvedSwipeLayout.setCurrentScrollableCainer((ActivitiesListFragment) fragment);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hot_activity;
    }

    @Override
    public void onLoadData() {
        ClubStatusApi.getHotActivitiesBanner(getCallback());
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    /**
     * With a measured header of 300 px, currentY 299 hides the floating tab strip and currentY 300
     * shows it; maxY is not used.
     */
    @Override
    public void onScroll(int currentY, int maxY) {
        XLog.e(FindMainFragment2.class, "headHeight:" + getHeadHeight() + "currentY:" + currentY);
        if (currentY >= getHeadHeight())
            tabLayoutFloat.setVisibility(View.VISIBLE);
        else
            tabLayoutFloat.setVisibility(View.GONE);
    }

    private int getHeadHeight() {
        // This is 0 until the header has been measured, so until then any scroll position counts
        // as past the header.
        return headerContainer.getMeasuredHeight();
    }

    @Override
    public void onItemClick(int position) {
        // The clicked position indexes the banner list of the stored response. The entry's
        // activity id and type are passed as strings, and the first two detail fields are left
        // empty.
        List<BannerModel> listResponse = bannerResponse.getListResponse();
        UIHelper.showActivity(getContext(), new DetailsEntry("", "", listResponse.get(position).activity_id + "", listResponse.get(position).activity_type + ""));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Posts a HotActivitiesEvent with the pager's current index and no action set.
        EventBus.getDefault().post(new HotActivitiesEvent(mViewPagerWrapper.getCurrentItem()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
