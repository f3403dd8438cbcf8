/*
 * Finds the list view with id xi_comm_page_list in the source and stores it in the fragment's
 * mListView, throwing if the layout lacks that id. reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ClubManagerForbiddenUserFragment$$ViewInjector<T extends ClubManagerForbiddenUserFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
