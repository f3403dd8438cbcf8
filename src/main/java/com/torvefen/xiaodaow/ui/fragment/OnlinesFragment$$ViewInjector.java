package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

/**
 * Binds mOnlineList to xi_online_center_list. findRequiredView fails if the layout lacks it, and
 * reset drops the reference.
 */
public class OnlinesFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.OnlinesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_online_center_list, "field 'mOnlineList'");
    target.mOnlineList = finder.castView(view, R.id.xi_online_center_list, "field 'mOnlineList'");
  }

  @Override public void reset(T target) {
    target.mOnlineList = null;
  }
}
