/*
 * Binds the list view whose id is xi_comm_page_list to the fragment's mParallaxListView field on
 * inject, and clears that field on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ClubActivityFragment2$$ViewInjector<T extends ClubActivityFragment2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the layout lacks this id, so the
    // field is set only when the view exists.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mParallaxListView'");
    target.mParallaxListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mParallaxListView'");
  }

  @Override public void reset(T target) {
    target.mParallaxListView = null;
  }
}
