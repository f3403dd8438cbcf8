/*
 * Binds a SearchFragment's view pager and tab strip for ButterKnife. inject looks each view up by
 * id in the source, fails if the view is missing, and casts it into the target field. reset nulls
 * both fields.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SearchFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.SearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_search_view_pager, "field 'mSearchViewPager'");
    target.mSearchViewPager = finder.castView(view, R.id.xi_search_view_pager, "field 'mSearchViewPager'");
    view = finder.findRequiredView(source, R.id.xi_search_tab_strip, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.xi_search_tab_strip, "field 'mTabStrip'");
  }

  @Override public void reset(T target) {
    target.mSearchViewPager = null;
    target.mTabStrip = null;
  }
}
