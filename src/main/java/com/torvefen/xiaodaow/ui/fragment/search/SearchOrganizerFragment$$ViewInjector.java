/*
 * Binds the list view with id xi_list and the empty view with id xi_search_empty_layout into a
 * SearchOrganizerFragment, failing if either is absent.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SearchOrganizerFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.search.SearchOrganizerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_list, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.xi_list, "field 'mLoadMoreListView'");
    // The empty view is bound after the list, and each view is looked up and cast under its own
    // id.
    view = finder.findRequiredView(source, R.id.xi_search_empty_layout, "field 'mEmptyview'");
    target.mEmptyview = finder.castView(view, R.id.xi_search_empty_layout, "field 'mEmptyview'");
  }

  /**
   * Drops both references so the views are not held.
   */
  @Override public void reset(T target) {
    target.mLoadMoreListView = null;
    target.mEmptyview = null;
  }
}
