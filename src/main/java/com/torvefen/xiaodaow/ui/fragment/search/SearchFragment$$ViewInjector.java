/*
 * Binds SearchFragment's pager and tab strip. inject looks up each required view by id, casts it
 * to its field type and stores it on the target, and reset clears both. The fragment attaches the
 * pager adapter and its listeners itself, in onActivityCreated.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;

public class SearchFragment$$ViewInjector<T extends SearchFragment> implements ButterKnife.Injector<T> {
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
