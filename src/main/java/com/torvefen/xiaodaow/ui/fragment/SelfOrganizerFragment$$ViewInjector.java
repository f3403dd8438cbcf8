package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SelfOrganizerFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.SelfOrganizerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_follow_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_self_follow_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.xi_self_organizer_search_result_list, "field 'mSearchResultList'");
    target.mSearchResultList = finder.castView(view, R.id.xi_self_organizer_search_result_list, "field 'mSearchResultList'");
    view = finder.findRequiredView(source, R.id.xi_self_organizer_search_shadow, "field 'mSearchShadow'");
    target.mSearchShadow = finder.castView(view, R.id.xi_self_organizer_search_shadow, "field 'mSearchShadow'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mSearchResultList = null;
    target.mSearchShadow = null;
  }
}
