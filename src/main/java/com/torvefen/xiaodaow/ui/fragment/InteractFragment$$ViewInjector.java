/*
 * Looks up the view with the interact list id in the source and stores it in the fragment's
 * mCommentList, failing if the view is absent; reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class InteractFragment$$ViewInjector<T extends InteractFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_interact_listview, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.xi_interact_listview, "field 'mCommentList'");
  }

  @Override public void reset(T target) {
    target.mCommentList = null;
  }
}
