/*
 * Binds the list view with id xi_comm_page_list into the fragment's mListViewEx, failing when that
 * view is absent.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SearchHabitFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.search.SearchHabitFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
  }

  /**
   * Clears the binding so the view is no longer held.
   */
  @Override public void reset(T target) {
    target.mListViewEx = null;
  }
}
