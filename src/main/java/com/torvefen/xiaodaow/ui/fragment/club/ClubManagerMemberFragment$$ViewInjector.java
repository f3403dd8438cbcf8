/*
 * Binds the views of ClubManagerMemberFragment by id: the sticky-header list and the search input
 * are looked up as required, cast to each field's type and stored in the target. The cancel view
 * gets a click listener that calls clickCancel. reset nulls both fields, so the fragment must not
 * touch them after a reset until inject runs again.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersListView;

public class ClubManagerMemberFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubManagerMemberFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.<StickyListHeadersListView>castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.xi_search_title_bar_input, "field 'mEditText'");
    target.mEditText = finder.<EditText>castView(view, R.id.xi_search_title_bar_input, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.xi_search_title_cancel, "method 'clickCancel'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before doClick forwards the
    // click to the fragment.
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
    target.mListView = null;
    target.mEditText = null;
  }
}
