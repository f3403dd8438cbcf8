/*
 * Binds the fragment's comment list: inject finds the required view xi_interact_listview in the
 * source and casts it into mCommentList.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class InteractFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.dynamic.InteractFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_interact_listview, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.xi_interact_listview, "field 'mCommentList'");
  }

  /**
   * Drops the view reference so the fragment stops holding the list.
   */
  @Override public void reset(T target) {
    target.mCommentList = null;
  }
}
