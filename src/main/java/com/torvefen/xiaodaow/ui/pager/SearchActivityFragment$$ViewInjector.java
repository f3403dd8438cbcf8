/*
 * Fills SearchActivityFragment's list and empty-view fields from its layout. inject finds each id
 * in source through the finder, then casts the view to the field's type. If a view is missing, the
 * finder fails and names the quoted field. reset sets both fields back to null.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.SearchEmptyView;

public class SearchActivityFragment$$ViewInjector<T extends SearchActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
