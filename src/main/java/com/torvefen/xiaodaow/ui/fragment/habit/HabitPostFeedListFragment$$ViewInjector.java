/*
 * Binds the list view with id xi_comm_page_list to HabitPostFeedListFragment's mListView on
 * inject, failing if the view is absent, and sets the field back to null on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class HabitPostFeedListFragment$$ViewInjector<T extends HabitPostFeedListFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  public void reset(T target) {
    target.mListView = null;
  }
}
