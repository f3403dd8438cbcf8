/*
 * Binds MyTargetHonorFragment's single list view: inject finds the required view xi_comm_page_list
 * in source, casts it and stores it in target.mListView, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class MyTargetHonorFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.MyTargetHonorFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
