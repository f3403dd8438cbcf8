/*
 * Butter Knife injector that wires the xi_comm_page_list view into MemberHostsFragment.mFollowList
 * and clears that field on reset.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

// Generated code from Butter Knife. Do not modify!
public class MemberHostsFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.pager.MemberHostsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws, naming field 'mFollowList', if the source has no view with this id.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mFollowList'");
    target.mFollowList = finder.castView(view, R.id.xi_comm_page_list, "field 'mFollowList'");
  }

  @Override public void reset(T target) {
    target.mFollowList = null;
  }
}
