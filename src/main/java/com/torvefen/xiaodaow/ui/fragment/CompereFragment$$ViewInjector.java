/*
 * Finds the required list view in the source and assigns it to the fragment's mCompereList; reset
 * clears that field again.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class CompereFragment$$ViewInjector<T extends CompereFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_compere_listview, "field 'mCompereList'");
    target.mCompereList = finder.castView(view, R.id.xi_compere_listview, "field 'mCompereList'");
  }

  @Override public void reset(T target) {
    target.mCompereList = null;
  }
}
