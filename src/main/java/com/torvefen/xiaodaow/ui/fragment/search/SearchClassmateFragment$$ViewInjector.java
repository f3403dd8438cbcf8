/*
 * Binds SearchClassmateFragment's list and empty-state view. inject finds each required view by
 * id, casts it to the field's type and assigns it to the target, and reset sets both fields back
 * to null. No listeners are attached here; the fragment wires them itself.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.SearchEmptyView;

public class SearchClassmateFragment$$ViewInjector<T extends SearchClassmateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_list, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.xi_list, "field 'mLoadMoreListView'");
    view = finder.findRequiredView(source, R.id.xi_search_empty_layout, "field 'mEmptyview'");
    target.mEmptyview = finder.castView(view, R.id.xi_search_empty_layout, "field 'mEmptyview'");
  }

  @Override public void reset(T target) {
    target.mLoadMoreListView = null;
    target.mEmptyview = null;
  }
}
