/*
 * Binds the activity list view to the fragment's mActivityList field by layout id, finding it as a
 * required view and casting it to its field type; reset sets the field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class CompectiveListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.CompectiveListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_activity_list, "field 'mActivityList'");
    target.mActivityList = finder.castView(view, R.id.xi_activity_list, "field 'mActivityList'");
  }

  @Override public void reset(T target) {
    target.mActivityList = null;
  }
}
