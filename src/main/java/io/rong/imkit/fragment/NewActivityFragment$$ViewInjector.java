/*
 * Binds NewActivityFragment's mLoadMoreListView to the view with id xi_new_activity_list during
 * injection, and sets the field back to null on reset.
 */
package io.rong.imkit.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class NewActivityFragment$$ViewInjector<T extends io.rong.imkit.fragment.NewActivityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when no view has this id, so injection fails rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.xi_new_activity_list, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.xi_new_activity_list, "field 'mLoadMoreListView'");
  }

  @Override public void reset(T target) {
    target.mLoadMoreListView = null;
  }
}
