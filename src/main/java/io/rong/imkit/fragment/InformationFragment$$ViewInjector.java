/*
 * Binds InformationFragment's list field. inject finds the view with id xi_information_list in
 * source, throws if it is absent, and casts it into mLoadMoreListView. reset clears the field so
 * the view is no longer held.
 */
package io.rong.imkit.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class InformationFragment$$ViewInjector<T extends InformationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_information_list, "field 'mLoadMoreListView'");
    target.mLoadMoreListView = finder.castView(view, R.id.xi_information_list, "field 'mLoadMoreListView'");
  }

  @Override public void reset(T target) {
    target.mLoadMoreListView = null;
  }
}
