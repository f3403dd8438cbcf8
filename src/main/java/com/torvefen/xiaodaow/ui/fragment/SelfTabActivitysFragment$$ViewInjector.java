/*
 * Binds SelfTabActivitysFragment's pager and tab strip. inject looks up each id as a required view
 * and casts it into the matching field. reset nulls both fields so the fragment keeps no views
 * after release.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.torvefen.xiaodaow.R;

public class SelfTabActivitysFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.SelfTabActivitysFragment> implements Injector<T> {

  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from source.
    view = finder.findRequiredView(source, R.id.xi_category_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_category_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.xi_category_tab, "field 'mTypeTabStrip'");
    target.mTypeTabStrip = finder.castView(view, R.id.xi_category_tab, "field 'mTypeTabStrip'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mTypeTabStrip = null;
  }
}
