/*
 * Copies the view with id xi_self_follow_list from the source into the fragment's mFollowList on
 * inject, and sets that field back to null on reset.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SelfHost_ActivityFragment$$ViewInjector<T extends SelfHost_ActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description "field 'mFollowList'" when the source has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.xi_self_follow_list, "field 'mFollowList'");
    target.mFollowList = finder.castView(view, R.id.xi_self_follow_list, "field 'mFollowList'");
  }

  @Override public void reset(T target) {
    target.mFollowList = null;
  }
}
