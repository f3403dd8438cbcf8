/*
 * Binds CompectiveFragment's tab strip and view pager. inject looks up the required views
 * xi_category_tab and then xi_category_pager and casts them into mTypeTabStrip and mTypeViewPager.
 * reset sets both fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CompectiveFragment$$ViewInjector<T extends CompectiveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_category_tab, "field 'mTypeTabStrip'");
    target.mTypeTabStrip = finder.castView(view, R.id.xi_category_tab, "field 'mTypeTabStrip'");
    view = finder.findRequiredView(source, R.id.xi_category_pager, "field 'mTypeViewPager'");
    target.mTypeViewPager = finder.castView(view, R.id.xi_category_pager, "field 'mTypeViewPager'");
  }

  @Override public void reset(T target) {
    target.mTypeTabStrip = null;
    target.mTypeViewPager = null;
  }
}
