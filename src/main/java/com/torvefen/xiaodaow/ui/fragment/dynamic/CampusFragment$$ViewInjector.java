/*
 * Binds CampusFragment's page list. inject finds the required view with id xi_comm_page_list and
 * casts it into mCampusList. reset sets the field back to null so the fragment drops its
 * reference.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class CampusFragment$$ViewInjector<T extends CampusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mCampusList'");
    target.mCampusList = finder.castView(view, R.id.xi_comm_page_list, "field 'mCampusList'");
  }

  @Override public void reset(T target) {
    target.mCampusList = null;
  }
}
