/*
 * Binds AInputListFragment's views by resource id. inject looks up each required view in source,
 * casts it into the matching target field, and attaches a debounced click listener to the send
 * button that calls OnClickSendListener. reset sets the three view fields back to null.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.input;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class AInputListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.dynamic.input.AInputListFragment>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field description, when the id is absent from the
        // layout, so each id here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.xi_comm_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
        target.mSoftKeyboardListenerLayout = finder.castView(view, R.id.xi_comm_reply_edit_layout, "field 'mSoftKeyboardListenerLayout'");
        view = finder.findRequiredView(source, R.id.xi_comm_reply_listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xi_comm_reply_listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.xi_reply_edit, "field 'mReplyText'");
        target.mReplyText = finder.castView(view, R.id.xi_reply_edit, "field 'mReplyText'");
        view = finder.findRequiredView(source, R.id.xi_reply_send, "method 'OnClickSendListener'");
        // The debouncing listener drops rapid repeat taps, so one burst of taps calls
        // OnClickSendListener once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClickSendListener();
                    }
                });
    }

    /**
     * Only the field references are cleared; the click listener stays on the send button view.
     */
    @Override public void reset(T target) {
        target.mSoftKeyboardListenerLayout = null;
        target.mListView = null;
        target.mReplyText = null;
    }
}
