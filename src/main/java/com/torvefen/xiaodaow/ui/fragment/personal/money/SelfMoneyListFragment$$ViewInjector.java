/*
 * Binds the list view with id xi_comm_page_list into SelfMoneyListFragment.mListView, failing if
 * the layout lacks it, and clears that field again on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SelfMoneyListFragment$$ViewInjector<T extends SelfMoneyListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
