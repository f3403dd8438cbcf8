/*
 * Binds ActivityListFragment's list: inject finds the required list view by id in the source and
 * stores it in mActivityList, and reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ActivityListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.pager.ActivityListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_activity_list, "field 'mActivityList'");
    target.mActivityList = finder.castView(view, R.id.xi_activity_list, "field 'mActivityList'");
  }

  @Override public void reset(T target) {
    target.mActivityList = null;
  }
}
