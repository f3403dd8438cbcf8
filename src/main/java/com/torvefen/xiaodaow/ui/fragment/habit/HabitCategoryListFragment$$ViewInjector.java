/*
 * Binds the list page's ListViewEx by id into mListView in inject and clears it in reset. A
 * missing id makes findRequiredView fail.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class HabitCategoryListFragment$$ViewInjector<T extends HabitCategoryListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
