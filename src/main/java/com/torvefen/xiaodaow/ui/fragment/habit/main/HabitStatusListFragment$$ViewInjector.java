/*
 * Binds the fragment's list field to the view with id xi_comm_page_list when the fragment is
 * injected, and clears that field again on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class HabitStatusListFragment$$ViewInjector<T extends HabitStatusListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
