/*
 * Butter Knife injector that fills MemberJoinsFragment.mActivityList with the xi_comm_page_list
 * view and nulls that field on reset.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

// Generated code from Butter Knife. Do not modify!
public class MemberJoinsFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.pager.MemberJoinsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Throws, citing field 'mActivityList', when the source lacks a view with this id.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mActivityList'");
    target.mActivityList = finder.castView(view, R.id.xi_comm_page_list, "field 'mActivityList'");
  }

  @Override public void reset(T target) {
    target.mActivityList = null;
  }
}
