/*
 * Binds the fragment's list view for ButterKnife. inject finds the required view with id
 * xi_notice_list, casts it and stores it in mLoadMoreListView, and reset sets that field back to
 * null.
 */
package io.rong.imkit.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class NoticeFragment$$ViewInjector<T extends io.rong.imkit.fragment.NoticeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_notice_list, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.xi_notice_list, "field 'mLoadMoreListView'");
  }

  @Override public void reset(T target) {
    target.mLoadMoreListView = null;
  }
}
