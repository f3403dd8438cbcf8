/*
 * Binds the tab strip and view pager of an ABaseTabFragment to its fields by resource id. The
 * finder fails with the given field description if either view is missing or has the wrong type.
 * reset clears both fields so the views are no longer referenced.
 */
package com.torvefen.xiaodaow.base.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ABaseTabFragment$$ViewInjector<T extends ABaseTabFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_activity_type_tab_strip, "field 'mSlidingTabs'");
    target.mSlidingTabs = finder.castView(view, R.id.xi_activity_type_tab_strip, "field 'mSlidingTabs'");
    view = finder.findRequiredView(source, R.id.xi_activity_type_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_activity_type_view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mSlidingTabs = null;
    target.mViewPager = null;
  }
}
