/*
 * Binds the status fragment's two view fields. inject looks up each required view by id in the
 * source and casts it into the target's field. reset sets both fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class ClubStatusFragment$$ViewInjector<T extends ClubStatusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source layout.
    view = finder.findRequiredView(source, R.id.xi_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
    target.mSoftKeyboardListenerLayout = finder.castView(view, R.id.xi_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
    view = finder.findRequiredView(source, R.id.xi_reply_listview, "field 'mReplyList'");
    target.mReplyList = finder.castView(view, R.id.xi_reply_listview, "field 'mReplyList'");
  }

  @Override public void reset(T target) {
    target.mSoftKeyboardListenerLayout = null;
    target.mReplyList = null;
  }
}
