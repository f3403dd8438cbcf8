/*
 * Finds the required view with id xi_self_wish_list in the source and casts it into the wish
 * fragment's mWishList during inject, while reset sets mWishList to null.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class SelfWishFragment$$ViewInjector<T extends SelfWishFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, the lookup fails and names "field 'mWishList'" in its message.
    view = finder.findRequiredView(source, R.id.xi_self_wish_list, "field 'mWishList'");
    target.mWishList = finder.castView(view, R.id.xi_self_wish_list, "field 'mWishList'");
  }

  @Override public void reset(T target) {
    target.mWishList = null;
  }
}
