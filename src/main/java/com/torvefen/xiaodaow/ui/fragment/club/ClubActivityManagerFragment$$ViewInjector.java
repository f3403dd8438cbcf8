/*
 * Finds the list view in the club activity manager layout, casts it to the fragment's field type
 * and stores it; reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubActivityManagerFragment$$ViewInjector<T extends ClubActivityManagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mSwipeMenuListView'");
    target.mSwipeMenuListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mSwipeMenuListView'");
  }

  @Override public void reset(T target) {
    target.mSwipeMenuListView = null;
  }
}
