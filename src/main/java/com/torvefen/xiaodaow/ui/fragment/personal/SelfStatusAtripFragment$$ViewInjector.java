/*
 * Looks up the required view xi_comm_page_list in the source and casts it into the target
 * fragment's mListView field; reset sets that field back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SelfStatusAtripFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.personal.SelfStatusAtripFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
