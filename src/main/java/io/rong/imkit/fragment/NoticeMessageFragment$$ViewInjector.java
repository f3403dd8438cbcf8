/*
 * inject looks up the required view with id xi_notice_list in source, casts it and stores it in
 * the fragment's mLoadMoreListView field, and reset sets that field back to null.
 */
package io.rong.imkit.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class NoticeMessageFragment$$ViewInjector<T extends io.rong.imkit.fragment.NoticeMessageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_notice_list, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.xi_notice_list, "field 'mLoadMoreListView'");
  }

  @Override public void reset(T target) {
    target.mLoadMoreListView = null;
  }
}
