/*
 * Binds GroupMainFragment's three view fields to views found by id in the given source and clears
 * them again on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.group;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.ui.view.ViewPagerWrapper;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

// Generated code from Butter Knife. Do not modify!
public class GroupMainFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.group.GroupMainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so all three
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.layout_head_view, "field 'mHeadViewLayout'");
    target.mHeadViewLayout = finder.castView(view, R.id.layout_head_view, "field 'mHeadViewLayout'");
    view = finder.findRequiredView(source, R.id.xi_habit_tab_strip, "field 'mPagerTab'");
    target.mPagerTab = finder.castView(view, R.id.xi_habit_tab_strip, "field 'mPagerTab'");
    view = finder.findRequiredView(source, R.id.xi_habit_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_habit_viewpager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    // Nulling the fields means the fragment holds no views from a torn-down layout.
    target.mHeadViewLayout = null;
    target.mPagerTab = null;
    target.mViewPager = null;
  }
}
