/*
 * Binds the fragment's list: inject finds the required view with id xi_comm_page_list in the
 * source, casts it and stores it in mListViewEx, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CampusAdminListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.campus.CampusAdminListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
  }

  @Override public void reset(T target) {
    target.mListViewEx = null;
  }
}
