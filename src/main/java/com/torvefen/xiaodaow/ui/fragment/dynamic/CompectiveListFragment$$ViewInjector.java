/*
 * Binds the view with id xi_activity_list into the mActivityList field of a CompectiveListFragment
 * through Butter Knife's finder, and clears that field again on reset.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

// Generated code from Butter Knife. Do not modify!
public class CompectiveListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.dynamic.CompectiveListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the source view holds no such
    // id, so the layout must contain it.
    view = finder.findRequiredView(source, R.id.xi_activity_list, "field 'mActivityList'");
    target.mActivityList = finder.castView(view, R.id.xi_activity_list, "field 'mActivityList'");
  }

  @Override public void reset(T target) {
    target.mActivityList = null;
  }
}
