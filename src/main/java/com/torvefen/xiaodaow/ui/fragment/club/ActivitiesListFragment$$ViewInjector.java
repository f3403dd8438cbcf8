/*
 * ButterKnife injector for the fragment's list view: inject finds the required view by its id in
 * the source, casts it and stores it in the target's mListViewEx field, and reset sets that field
 * back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ActivitiesListFragment$$ViewInjector<T extends ActivitiesListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_hot_activity_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_hot_activity_list, "field 'mListViewEx'");
  }

  @Override public void reset(T target) {
    target.mListViewEx = null;
  }
}
