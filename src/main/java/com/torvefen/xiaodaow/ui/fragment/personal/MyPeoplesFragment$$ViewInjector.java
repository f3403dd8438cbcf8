/*
 * Binds the list, search input and search container views from the layout source into the fields
 * of a MyPeoplesFragment, and attaches a debounced click on the search cancel button that calls
 * clickCancel on the target. reset clears the three view fields so the fragment stops referring to
 * them once its views go away.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class MyPeoplesFragment$$ViewInjector<T extends MyPeoplesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id used here
    // must exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'myPeopleListView'");
    target.myPeopleListView = finder.castView(view, R.id.xi_comm_page_list, "field 'myPeopleListView'");
    view = finder.findRequiredView(source, R.id.xi_search_title_bar_input, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_search_title_bar_input, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_comm_page_serch, "field 'searchLayout'");
    target.searchLayout = view;
    view = finder.findRequiredView(source, R.id.xi_search_title_cancel, "method 'clickCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickCancel();
        }
      });
  }

  /**
   * Only the three view fields are nulled; the cancel handler is not kept in a field, so there is
   * nothing for it to clear.
   */
  @Override public void reset(T target) {
    target.myPeopleListView = null;
    target.mEditText = null;
    target.searchLayout = null;
  }
}
