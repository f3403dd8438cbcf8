/*
 * ButterKnife binder for ActivityTypeFragment. inject resolves the tab strip and the view pager by
 * id, requires each to exist, and casts them into the target's fields. reset clears both.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class ActivityTypeFragment$$ViewInjector<T extends ActivityTypeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_activity_type_tab_strip, "field 'mTypeTabStrip'");
    target.mTypeTabStrip = finder.castView(view, R.id.xi_activity_type_tab_strip, "field 'mTypeTabStrip'");
    view = finder.findRequiredView(source, R.id.xi_activity_type_view_pager, "field 'mTypeViewPager'");
    target.mTypeViewPager = finder.castView(view, R.id.xi_activity_type_view_pager, "field 'mTypeViewPager'");
  }

  /**
   * Clears both references, so the target keeps no views once reset is called.
   */
  @Override public void reset(T target) {
    target.mTypeTabStrip = null;
    target.mTypeViewPager = null;
  }
}
