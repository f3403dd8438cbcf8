package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SelfActFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.SelfActFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_act_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.xi_self_act_view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
  }
}
