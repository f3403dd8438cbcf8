/*
 * Binds and unbinds the fragment's list view: inject looks up the required view by id and stores
 * it in the field, and reset clears that field.
 */
package com.torvefen.xiaodaow.base.fragment.test.demo;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class TestListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.base.fragment.test.demo.TestListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.xi_comm_page_list, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    // Dropping the reference lets the old view hierarchy be released once the view is torn down.
    target.mRecyclerView = null;
  }
}
