/*
 * Binds the list view with id xi_comm_page_list into a CampusClubListFragment's mListViewEx field
 * when injecting, failing if that view is missing, and sets the field back to null on reset so the
 * fragment no longer holds the view.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class CampusClubListFragment$$ViewInjector<T extends CampusClubListFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
  }

  @Override public void reset(T target) {
    target.mListViewEx = null;
  }
}
