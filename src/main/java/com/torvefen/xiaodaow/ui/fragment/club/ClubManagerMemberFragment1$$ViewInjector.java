/*
 * Binds ClubManagerMemberFragment1's list and search input: each view is looked up as required by
 * id, cast to the field's type and stored in the target, and reset nulls both fields. No click
 * listeners are set.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ClubManagerMemberFragment1$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.ClubManagerMemberFragment1> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.<ListViewEx>castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
    view = finder.findRequiredView(source, R.id.xi_search_title_bar_input, "field 'mEditText'");
    target.mEditText = finder.<EditText>castView(view, R.id.xi_search_title_bar_input, "field 'mEditText'");
  }

  @Override public void reset(T target) {
    target.mListViewEx = null;
    target.mEditText = null;
  }
}
