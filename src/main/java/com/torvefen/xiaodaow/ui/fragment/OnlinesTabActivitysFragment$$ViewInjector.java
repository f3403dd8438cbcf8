/*
 * Binds the category pager and its tab strip from the layout onto mViewPager and mTypeTabStrip
 * when inject runs. Both views are required, and reset nulls the two fields so the views can be
 * released.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class OnlinesTabActivitysFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.OnlinesTabActivitysFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_category_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_category_pager, "field 'mViewPager'");
    // The tab strip is looked up the same way and fails the injection if its id is absent.
    view = finder.findRequiredView(source, R.id.xi_category_tab, "field 'mTypeTabStrip'");
    target.mTypeTabStrip = finder.castView(view, R.id.xi_category_tab, "field 'mTypeTabStrip'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mTypeTabStrip = null;
  }
}
