/*
 * Binds GuestHabitListFragment's mListViewEx to the view with id xi_comm_page_list through
 * ButterKnife's Finder, and nulls the field on reset so the fragment no longer holds the list
 * view.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class GuestHabitListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.personal.GuestHabitListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when this id is missing, so the layout must contain the paging list.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
  }

  @Override public void reset(T target) {
    target.mListViewEx = null;
  }
}
