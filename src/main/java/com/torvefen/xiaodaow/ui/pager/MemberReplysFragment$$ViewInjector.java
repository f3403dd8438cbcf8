/*
 * Butter Knife injector that assigns the xi_comm_page_list view to
 * MemberReplysFragment.mFollowList and clears that field on reset.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

// Generated code from Butter Knife. Do not modify!
public class MemberReplysFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.pager.MemberReplysFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fails, naming field 'mFollowList', when the source contains no view with this id.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mFollowList'");
    target.mFollowList = finder.castView(view, R.id.xi_comm_page_list, "field 'mFollowList'");
  }

  @Override public void reset(T target) {
    target.mFollowList = null;
  }
}
