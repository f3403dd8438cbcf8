/*
 * Binds SelfFollowFragment's list: inject finds the required list view by id in the source and
 * stores it in mFollowList, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SelfFollowFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.pager.SelfFollowFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_follow_list, "field 'mFollowList'");
    target.mFollowList = finder.castView(view, R.id.xi_self_follow_list, "field 'mFollowList'");
  }

  @Override public void reset(T target) {
    target.mFollowList = null;
  }
}
