/*
 * Binds GuestListFragment's mOrganizeList to the view with id xi_organize_center_list in the
 * source, failing if it is absent; reset sets the field back to null so the fragment keeps no
 * stale view.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class GuestListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.GuestListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_organize_center_list, "field 'mOrganizeList'");
    target.mOrganizeList = finder.castView(view, R.id.xi_organize_center_list, "field 'mOrganizeList'");
  }

  @Override public void reset(T target) {
    target.mOrganizeList = null;
  }
}
