/*
 * Binds the tab strip and view pager fields of an ActivityTypeFragment to views found by id in the
 * source, and nulls both fields again in reset.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class ActivityTypeFragment$$ViewInjector<T extends ActivityTypeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the layout lacks the id,
    // so both views must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.xi_activity_type_tab_strip, "field 'mTypeTabStrip'");
    target.mTypeTabStrip = finder.castView(view, R.id.xi_activity_type_tab_strip, "field 'mTypeTabStrip'");
    view = finder.findRequiredView(source, R.id.xi_activity_type_view_pager, "field 'mTypeViewPager'");
    target.mTypeViewPager = finder.castView(view, R.id.xi_activity_type_view_pager, "field 'mTypeViewPager'");
  }

  @Override public void reset(T target) {
    target.mTypeTabStrip = null;
    target.mTypeViewPager = null;
  }
}
