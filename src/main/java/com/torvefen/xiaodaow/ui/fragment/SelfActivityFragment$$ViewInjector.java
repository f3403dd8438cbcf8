/*
 * Binds SelfActivityFragment's ViewPager for ButterKnife. inject finds the required view by id in
 * the source and casts it into mViewPager, and reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SelfActivityFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.SelfActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_activity_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_self_activity_view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
  }
}
