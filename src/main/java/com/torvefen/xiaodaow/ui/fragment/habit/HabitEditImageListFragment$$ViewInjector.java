/*
 * Binds the four required views of HabitEditImageListFragment on inject: the filter strip layout,
 * the page ViewPager, and the current-number and total-count labels. reset nulls them all. Each
 * lookup fails with its quoted field description if that id is missing from the layout.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class HabitEditImageListFragment$$ViewInjector<T extends HabitEditImageListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_habit_edit_list, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.xi_habit_edit_list, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.xi_img_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_img_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.xi_habit_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.xi_habit_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.xi_habit_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.xi_habit_count, "field 'tvCount'");
  }

  /**
   * Clears every injected reference so the fragment holds none of its views after teardown.
   */
  @Override public void reset(T target) {
    target.mLinearLayout = null;
    target.mViewPager = null;
    target.tvNum = null;
    target.tvCount = null;
  }
}
