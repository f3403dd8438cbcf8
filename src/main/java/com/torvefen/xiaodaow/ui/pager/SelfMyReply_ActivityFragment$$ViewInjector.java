/*
 * Binds the view with id xi_self_follow_list from the source into the reply fragment's
 * mFollowList, and reset clears that field to null so the fragment no longer refers to the view.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class SelfMyReply_ActivityFragment$$ViewInjector<T extends SelfMyReply_ActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_self_follow_list, "field 'mFollowList'");
    target.mFollowList = finder.castView(view, R.id.xi_self_follow_list, "field 'mFollowList'");
  }

  @Override public void reset(T target) {
    target.mFollowList = null;
  }
}
