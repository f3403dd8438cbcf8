/*
 * inject finds the required view with id xi_comm_page_list in source, casts it and stores it in
 * the fragment's mListView field, and reset clears that field to null.
 */
package io.rong.imkit.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class NoticesListFragment$$ViewInjector<T extends io.rong.imkit.fragment.NoticesListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
