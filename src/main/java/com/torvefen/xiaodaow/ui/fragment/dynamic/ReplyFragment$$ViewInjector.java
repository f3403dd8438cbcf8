/*
 * Binds the three views a ReplyFragment layout needs to the fragment's fields: each id is looked
 * up in the source view, cast to the field's type and assigned. Reset sets the same fields back to
 * null.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.SoftKeyboardListenerLayout;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class ReplyFragment$$ViewInjector<T extends ReplyFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name appears only in the error ButterKnife raises when the id is
        // missing or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.xi_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
        target.mSoftKeyboardListenerLayout = finder.castView(view, R.id.xi_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
        view = finder.findRequiredView(source, R.id.xi_reply_listview, "field 'mReplyList'");
        target.mReplyList = finder.castView(view, R.id.xi_reply_listview, "field 'mReplyList'");
        view = finder.findRequiredView(source, R.id.xi_reply_edit, "field 'editText'");
        target.editText = finder.castView(view, R.id.xi_reply_edit, "field 'editText'");
    }

    @Override public void reset(T target) {
        target.mSoftKeyboardListenerLayout = null;
        target.mReplyList = null;
        target.editText = null;
    }
}
