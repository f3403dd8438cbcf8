/*
 * Butter Knife injector that binds the xi_comm_page_list view to the fragment's mActivityList
 * field and sets that field to null on reset.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

// Generated code from Butter Knife. Do not modify!
public class MemberAttentionsFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.pager.MemberAttentionsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fails, naming this field description, when the source holds no view with that id.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mActivityList'");
    target.mActivityList = finder.castView(view, R.id.xi_comm_page_list, "field 'mActivityList'");
  }

  @Override public void reset(T target) {
    target.mActivityList = null;
  }
}
