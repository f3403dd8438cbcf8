/*
 * Binds the list view with id xi_comm_page_list from the layout to the fragment's mWishList field,
 * and sets that field back to null on reset.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class MemberWishsFragment$$ViewInjector<T extends MemberWishsFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mWishList'");
    target.mWishList = finder.castView(view, R.id.xi_comm_page_list, "field 'mWishList'");
  }

  @Override public void reset(T target) {
    target.mWishList = null;
  }
}
