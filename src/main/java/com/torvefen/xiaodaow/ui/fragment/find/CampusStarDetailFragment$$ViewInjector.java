/*
 * Binds the detail fragment's reply edit box and reply list to views from the source, after the
 * parent class has bound its own views. reset clears the same two fields after the parent's reset.
 * findRequiredView fails with an exception naming the field when a view id is absent.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InputListFragment$$ViewInjector;

public class CampusStarDetailFragment$$ViewInjector<T extends CampusStarDetailFragment> extends InputListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The field name string appears only in the error raised when the view is not found.
    view = finder.findRequiredView(source, R.id.xi_reply_edit, "field 'mReplyText'");
    target.mReplyText = finder.castView(view, R.id.xi_reply_edit, "field 'mReplyText'");
    view = finder.findRequiredView(source, R.id.xi_comm_reply_listview, "field 'myReplyListView'");
    target.myReplyListView = finder.castView(view, R.id.xi_comm_reply_listview, "field 'myReplyListView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields releases the views so the fragment does not keep them after unbinding.
    target.mReplyText = null;
    target.myReplyListView = null;
  }
}
