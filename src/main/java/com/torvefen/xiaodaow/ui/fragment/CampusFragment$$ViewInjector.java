/*
 * ButterKnife binder for CampusFragment. inject looks up the required campus list view by id and
 * casts it into mCampusList. reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class CampusFragment$$ViewInjector<T extends CampusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_campus_center_list, "field 'mCampusList'");
    target.mCampusList = finder.castView(view, R.id.xi_campus_center_list, "field 'mCampusList'");
  }

  @Override public void reset(T target) {
    target.mCampusList = null;
  }
}
