/*
 * Binds ReplyFragment's keyboard-listening layout and its reply list. inject finds each required
 * id in the source, casts the view and assigns the field, and reset sets both fields to null. If
 * the layout lacks either id, inject fails with the quoted field name in its message.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.SoftKeyboardListenerLayout;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;

public class ReplyFragment$$ViewInjector<T extends ReplyFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
        target.mSoftKeyboardListenerLayout = finder.castView(view, R.id.xi_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
        view = finder.findRequiredView(source, R.id.xi_reply_listview, "field 'mReplyList'");
        target.mReplyList = finder.castView(view, R.id.xi_reply_listview, "field 'mReplyList'");
    }

    @Override
    public void reset(T target) {
        target.mSoftKeyboardListenerLayout = null;
        target.mReplyList = null;
    }
}
