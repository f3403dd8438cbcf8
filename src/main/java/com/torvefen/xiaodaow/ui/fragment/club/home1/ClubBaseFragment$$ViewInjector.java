/*
 * Binds the one list view of a club list page: inject looks up the required list view by its id
 * and stores it in mListViewEx, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home1;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ClubBaseFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.home1.ClubBaseFragment > implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
  }

  @Override public void reset(T target) {
    target.mListViewEx = null;
  }
}
