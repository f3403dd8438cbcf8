/*
 * Binds SearchBaseFragment's list and search input to its fields, and wires its cancel view.
 * inject looks up each required view by id, casts it to the field's type and assigns it to the
 * target. It then attaches a click listener on the cancel view that calls clickCancel. reset sets
 * the two fields back to null; the cancel listener stays on its view.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class SearchBaseFragment$$ViewInjector<T extends SearchBaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
    view = finder.findRequiredView(source, R.id.xi_search_title_bar_input, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.xi_search_title_bar_input, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_search_title_cancel, "method 'clickCancel'");
    // The debouncing listener ignores a click that comes right after another one, so rapid taps
    // call clickCancel only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickCancel();
        }
      });
  }

  @Override public void reset(T target) {
    target.mListViewEx = null;
    target.mEditText = null;
  }
}
