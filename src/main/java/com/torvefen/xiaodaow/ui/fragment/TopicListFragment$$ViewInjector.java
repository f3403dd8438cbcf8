/*
 * Binds TopicListFragment's pinned-section list to the view with id xi_topic_list when inject
 * runs, and clears that field again in reset.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class TopicListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.TopicListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id, so
    // inject never leaves the field silently null.
    view = finder.findRequiredView(source, R.id.xi_topic_list, "field 'mPinnedSectionListView'");
    target.mPinnedSectionListView = finder.castView(view, R.id.xi_topic_list, "field 'mPinnedSectionListView'");
  }

  @Override public void reset(T target) {
    target.mPinnedSectionListView = null;
  }
}
