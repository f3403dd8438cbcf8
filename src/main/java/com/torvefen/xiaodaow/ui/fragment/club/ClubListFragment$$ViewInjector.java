/*
 * Binds the fragment's list view with ButterKnife: inject finds the required view by id and stores
 * it in mListView, and reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
