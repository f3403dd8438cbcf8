/*
 * Attaches the list fragment's paged list and empty-state text to views in its layout. Each lookup
 * is required, so a missing id fails with the field name in the message. reset clears both
 * references.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ActiveClubListFragment$$ViewInjector<T extends ActiveClubListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
    view = finder.findRequiredView(source, R.id.xi_comm_page_list_empty, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.xi_comm_page_list_empty, "field 'mTextView'");
  }

  @Override public void reset(T target) {
    target.mListViewEx = null;
    target.mTextView = null;
  }
}
