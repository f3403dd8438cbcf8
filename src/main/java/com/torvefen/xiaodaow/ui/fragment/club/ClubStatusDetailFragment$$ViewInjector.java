/*
 * Binds the detail screen's views: inject first lets the parent injector bind its fields, then
 * looks up and casts the required reply list and reply edit text by id. reset clears the parent's
 * fields and then sets both of these to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.dynamic.InputListFragment$$ViewInjector;

public class ClubStatusDetailFragment$$ViewInjector<T extends ClubStatusDetailFragment> extends InputListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_reply_listview, "field 'myReplyListView'");
    target.myReplyListView = finder.castView(view, R.id.xi_comm_reply_listview, "field 'myReplyListView'");
    view = finder.findRequiredView(source, R.id.xi_reply_edit, "field 'mReplyText'");
    target.mReplyText = finder.castView(view, R.id.xi_reply_edit, "field 'mReplyText'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.myReplyListView = null;
    target.mReplyText = null;
  }
}
