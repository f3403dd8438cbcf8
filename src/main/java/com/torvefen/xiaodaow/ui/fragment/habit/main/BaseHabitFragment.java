/*
 * Hosts a collapsing header above a tabbed pager of list pages and fades the title bar as the
 * header scrolls away. After the view fields are injected, onPrepare wires the pager, tab strip
 * and scroll layout, and keeps the scroll layout and the pull-to-refresh layout pointed at the
 * selected page. The scroll layout then reports each offset to onScroll. onScroll splits the
 * travel into two halves: the first half fades one icon set out, and the second fades another set
 * in. Across the whole travel the bar background and title fade in. Subclasses supply the page
 * adapter and the header height.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.library.widget.ImprovedSwipeLayout;
import com.torvefen.library.widget.tabheadscroll.ScrollableHelper;
import com.torvefen.library.widget.tabheadscroll.ScrollableLayout;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.ResourceUtils;

/**
 * Receives scroll offsets as the layout's OnScrollListener. The RESPONSE type passes straight
 * through to ABaseFragment.
 */
public abstract class BaseHabitFragment<RESPONSE extends Response> extends ABaseFragment<RESPONSE> implements ScrollableLayout.OnScrollListener {

    @InjectView(R.id.xi_swipe_pull_to_refresh)
    ImprovedSwipeLayout mImprovedSwipeLayout;

    @InjectView(R.id.xi_scrollableLayout)
    ScrollableLayout mScrollLayout;

    @InjectView(R.id.xi_habit_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @InjectView(R.id.xi_habit_viewpager)
    ViewPagerWrapper mContentViewPager;

    @InjectView(R.id.xi_habit_header)
    LinearLayout mHeadView;


    @Override
    protected int getContentView() {
        return R.layout.fragment_habit_main;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // When a host activity exists, the bar is made transparent and both alpha setters are
        // called with 0. The icons start fully opaque (255 - 0), and the background and title
        // start at alpha 0.
        if (getReuseActivity() != null) {
            getReuseActivity().setTitleBarTrans();
            getReuseActivity().getTitleBar().setHomeAsUpIndicator(R.mipmap.arrow);
            setTransToolBarFirst(0);
            setTransToolBarBj(0);
        }
        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mContentViewPager.setScrollable(true);
        // The offscreen limit equals the page count, so every page stays alive while the user
        // switches tabs. Each page's list then keeps its state.
        mContentViewPager.setOffscreenPageLimit(getPagerAdapter().getCount());
        // getPagerAdapter() is called again here and in setCurrentScrollable. The scroll binding
        // reaches the shown pages only if it returns this same adapter every time.
        mContentViewPager.setAdapter(getPagerAdapter());
        mPagerSlidingTabStrip.setViewPager(mContentViewPager);
        // Bind page 0 as the scroll target directly, so it does not depend on a page-change event;
        // later selections rebind through the listener. After a restore the pager hands on its
        // restored pages only once it has populated, so the shown page is bound again then.
        setCurrentScrollable(0);
        mContentViewPager.post(new Runnable() {
            @Override
            public void run() {
                setCurrentScrollable(getCurrentPage());
            }
        });
        // The listener goes on the tab strip, which is now bound to the pager. Each tab selection
        // re-targets the scroll and swipe layouts at the new page.
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setCurrentScrollable(position);
            }
        });
        mContentViewPager.setCurrentItem(0);
        // This is the same toolbar dimension that onScroll subtracts from getMaxHeader().
        mScrollLayout.setTitleBarHeight(ResourceUtils.getDimension(R.dimen.xd_toolbar_height));
        mScrollLayout.setOnScrollListener(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    /**
     * Appends to the injected header container. Call it only after injection, since mHeadView is
     * null before then.
     */
    public void addHeadView(View headView){
        mHeadView.addView(headView);
    }

    /**
     * Points both the collapsing scroll helper and the pull-to-refresh layout at one page, so that
     * page's list drives both. Nothing happens with no pager, no adapter, zero pages or a finished
     * fragment. The cast runs before the null test, so every page fragment must implement
     * ScrollableContainer. A null page is skipped.
     */
    private void setCurrentScrollable(int position) {
        if (mContentViewPager != null && getPagerAdapter() != null && getPagerAdapter().getCount() != 0 && !isFragmentFinished()) {
            Fragment f = getPagerAdapter().getItem(position);
            if ((ScrollableHelper.ScrollableContainer) f != null) {
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) f);
                mImprovedSwipeLayout.setCurrentScrollableCainer((ScrollableHelper.ScrollableContainer) f);
            }
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup menuContainer) {
        super.onCreateTitleBarMenu(titleBar, menuContainer);
        // Uses id text1, which setTransToolBarFirst and setTransToolBarSecond later fade.
        titleBar.addIcon(R.mipmap.share_def, android.R.id.text1);
    }

    /**
     * Example: getMaxHeader() 300 and toolbar height 56 give a travel of 244 and a half of 122. At
     * currentY 61 the first set gets 61*255/122 = 127, so icons show at 255-127 = 128. At currentY
     * 183 the second set gets (183-122)*255/122 = 127. The background at 122 is 122*255/244 = 127,
     * and from 244 on it stays 255.
     */
    @Override
    public void onScroll(int currentY, int maxY) {
        int toolBarHeight = getMaxHeader() - ResourceUtils.getDimension(R.dimen.xd_toolbar_height);
        int currentAlpha = 0;

        if (currentY <= toolBarHeight / 2) {  //如果y小于toolbar的的高度的一半，显示一套图标，大于一半显示另一套
            currentAlpha = (int)(currentY * 255f / (toolBarHeight / 2));
            setTransToolBarFirst(currentAlpha);
        } else {
            // Past the full travel this value goes above 255, and setTransToolBarSecond caps it at
            // 255.
            currentAlpha = (int)((currentY - toolBarHeight / 2) * 255f / (toolBarHeight / 2));
            setTransToolBarSecond(currentAlpha);
        }
        //显示标题出现的速度
        if (currentY < toolBarHeight) {
            currentAlpha = (int)((currentY * 255f) / toolBarHeight);
            setTransToolBarBj(currentAlpha);
        } else {
            setTransToolBarBj(255);
        }

    }

    /**
     * Hides the shadow and draws the first icon set at 255 minus the given alpha, so a higher
     * alpha fades these icons out. The main habit fragment fades its two buttons. Any other
     * subclass fades the share icon added in onCreateTitleBarMenu.
     */
    public void setTransToolBarFirst(int currentAlpha) {
        TitleBar titleBar = getTitleBar();
        if (titleBar == null || isFragmentFinished()) {
            return;
        }
        titleBar.setShadowVisibility(View.GONE);
        titleBar.setIconAlpha(R.mipmap.arrow, R.id.xi_title_bar_home, 255 - currentAlpha);
        if (getFragment() instanceof HabitMainFragment) {
            titleBar.setIconAlpha(R.mipmap.badge_open, android.R.id.button1, 255 - currentAlpha);
            titleBar.setIconAlpha(R.mipmap.button_target, android.R.id.button2, 255 - currentAlpha);
        } else {
            titleBar.setIconAlpha(R.mipmap.share_def, android.R.id.text1, 255 - currentAlpha);
        }
    }

    /**
     * Shows the shadow and draws the second icon set at the given alpha. Values above 255 are
     * drawn at 255.
     */
    public void setTransToolBarSecond(int currentAlpha) {
        TitleBar titleBar = getTitleBar();
        if (currentAlpha <= 255) {
            if (titleBar == null || isFragmentFinished()) {
                return;
            }
            titleBar.setShadowVisibility(View.VISIBLE);
            titleBar.setIconAlpha(R.mipmap.share_sel, android.R.id.text1, currentAlpha);
            titleBar.setIconAlpha(R.mipmap.arrow_def, R.id.xi_title_bar_home, currentAlpha);
        } else {
            if (titleBar == null || isFragmentFinished()) {
                return;
            }
            titleBar.setShadowVisibility(View.VISIBLE);
            titleBar.setIconAlpha(R.mipmap.share_sel, android.R.id.text1, 255);
            titleBar.setIconAlpha(R.mipmap.arrow_def, R.id.xi_title_bar_home, 255);
        }
    }

    /**
     * Passes the alpha with 255,255,255 for the bar background and with 0,0,0 for the title text.
     * Both therefore follow the same fade.
     */
    private void setTransToolBarBj(int currentAlpha) {
        TitleBar titleBar = getTitleBar();
        if (titleBar == null || isFragmentFinished()) {
            return;
        }
        titleBar.setBackgroundColor(ResourceUtils.getColor(currentAlpha, 255, 255, 255));
        titleBar.setTitleTextColor(ResourceUtils.getColor(currentAlpha, 0, 0, 0));
    }

    /**
     * Returns 0 once the views are reset, so callers fall back to the first page.
     */
    public int getCurrentPage() {
        return mContentViewPager != null ? mContentViewPager.getCurrentItem() : 0;
    }

    /**
     * Goes through getItem, so with a caching adapter it returns the existing page rather than a
     * new one.
     */
    public Fragment getCurrentFragment(){
        return getPagerAdapter().getItem(getCurrentPage());
    }

    protected abstract FragmentPagerAdapter getPagerAdapter();
    /**
     * Header height in the same units as the toolbar dimension. onScroll subtracts the toolbar
     * from it to get the fade travel.
     */
    protected abstract int getMaxHeader();

}
