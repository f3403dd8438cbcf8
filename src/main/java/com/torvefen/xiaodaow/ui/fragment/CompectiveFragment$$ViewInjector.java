/*
 * Binds the category screen's tab strip and pager to the fragment's fields by layout id, and
 * clears them again. inject finds each required view under the source, casts it to the field's
 * type and assigns it; reset sets both fields to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class CompectiveFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.CompectiveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
