/*
 * Binds the views of the club home screen. inject looks up each required view by id, in this
 * order: swipe layout, scrollable layout, tab strip, view pager, header container and loading
 * view. Each is cast to its field type, except the loading view, which is stored as a plain View.
 * reset sets every one of those six fields back to null, so the fragment drops its view
 * references.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home1;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.library.widget.ImprovedSwipeLayout;
import com.torvefen.library.widget.tabheadscroll.ScrollableLayout;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class ClubHomeFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.home1.ClubHomeFragment > implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_swipe_pull_to_refresh, "field 'mImprovedSwipeLayout'");
    target.mImprovedSwipeLayout = finder.castView(view, R.id.xi_swipe_pull_to_refresh, "field 'mImprovedSwipeLayout'");
    view = finder.findRequiredView(source, R.id.xi_scrollableLayout, "field 'mScrollLayout'");
    target.mScrollLayout = finder.castView(view, R.id.xi_scrollableLayout, "field 'mScrollLayout'");
    view = finder.findRequiredView(source, R.id.xi_club_tab_strip, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.xi_club_tab_strip, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.xi_club_viewpager, "field 'mContentViewPager'");
    target.mContentViewPager = finder.castView(view, R.id.xi_club_viewpager, "field 'mContentViewPager'");
    view = finder.findRequiredView(source, R.id.xi_club_header, "field 'mHeadView'");
    target.mHeadView = finder.castView(view, R.id.xi_club_header, "field 'mHeadView'");
    // The loading view field is typed View, so it is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.xi_club_home_load, "field 'mLoadView'");
    target.mLoadView = view;
  }

  /**
   * Clears exactly the six fields that inject sets; keep the two lists in step when adding a view.
   */
  @Override public void reset(T target) {
    target.mImprovedSwipeLayout = null;
    target.mScrollLayout = null;
    target.mPagerSlidingTabStrip = null;
    target.mContentViewPager = null;
    target.mHeadView = null;
    target.mLoadView = null;
  }
}
