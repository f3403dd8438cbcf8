/*
 * Looks up the required list view of a ProjectListFragment by id and casts it into mListView;
 * reset clears that field again.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ProjectListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.ProjectListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_only_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_only_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
