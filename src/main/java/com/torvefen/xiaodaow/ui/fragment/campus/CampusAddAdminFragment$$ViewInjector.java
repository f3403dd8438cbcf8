/*
 * Binds the admin search fragment's list and search box from the source views and fails if either
 * required view is missing. It also wires the cancel button to clickCancel through a debouncing
 * click listener.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class CampusAddAdminFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.campus.CampusAddAdminFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
    view = finder.findRequiredView(source, R.id.xi_search_title_bar_input, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_search_title_bar_input, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_search_title_cancel, "method 'clickCancel'");
    // The debouncing listener guards against repeated taps, so clickCancel is not called again for
    // a burst of quick taps.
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
   * Only the two view fields are cleared here. The click listener set in inject stays on the
   * cancel view.
   */
  @Override public void reset(T target) {
    target.mListViewEx = null;
    target.mEditText = null;
  }
}
