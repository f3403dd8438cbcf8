/*
 * Looks up the fragment's list view and empty-state layout by id in the source view tree, failing
 * with the field name if a view is missing. reset clears both references so the views can be
 * released.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.draglist;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class DragListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.dynamic.draglist.DragListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.xi_listview_empty, "field 'mBossEmpty'");
    target.mBossEmpty = finder.castView(view, R.id.xi_listview_empty, "field 'mBossEmpty'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mBossEmpty = null;
  }
}
