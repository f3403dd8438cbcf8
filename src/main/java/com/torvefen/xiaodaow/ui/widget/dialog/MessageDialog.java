/*
 * Shows a fading message dialog with a title, body text and two action buttons, all taken from one
 * layout. onViewCreated looks up the four views and wires both buttons to onClick, which tells the
 * registered listener which button was pressed by its index, 0 or 1. Each view is checked for
 * null, so if the layout lacks a view, its setters and clicks do nothing. The view fields are
 * protected, so subclasses can reach them.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;

public class MessageDialog extends BaseDialog implements View.OnClickListener {
    protected TextView mActionButton1;
    protected TextView mActionButton2;
    protected TextView mMessageTitle;
    protected TextView mMessageContent;

    protected OnMessageActionClickListener mOnMessageActionClickListener;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_message, container);
    }

    @Override
    protected void onViewCreated(View view) {
        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);

        mActionButton1 = (TextView) findViewById(R.id.xi_dialog_message_button1);
        mActionButton2 = (TextView) findViewById(R.id.xi_dialog_message_button2);
        mMessageTitle = (TextView) findViewById(R.id.xi_dialog_message_title);
        mMessageContent = (TextView) findViewById(R.id.xi_dialog_message_content);

        // Only buttons found in the layout get a listener, which keeps onClick from matching a
        // missing one.
        if (mActionButton1 != null)
            mActionButton1.setOnClickListener(this);

        if (mActionButton2 != null)
            mActionButton2.setOnClickListener(this);
    }

    public void setMessageTitle(CharSequence messageTitle) {
        if (mMessageTitle != null)
            mMessageTitle.setText(messageTitle);
    }

    /**
     * The int overloads pass a string resource id to TextView.setText, which looks up the text;
     * the CharSequence overloads set the text directly.
     */
    public void setMessageTitle(@StringRes int messageTitleId) {
        if (mMessageTitle != null)
            mMessageTitle.setText(messageTitleId);
    }

    public void setMessageContent(CharSequence messageContent) {
        if (mMessageContent != null)
            mMessageContent.setText(messageContent);
    }

    public void setMessageContent(@StringRes int messageContentId) {
        if (mMessageContent != null)
            mMessageContent.setText(messageContentId);
    }

    public void setActionButton1(CharSequence actionButton1) {
        if (mActionButton1 != null)
            mActionButton1.setText(actionButton1);
    }

    public void setActionButton1(@StringRes int actionButton1) {
        if (mActionButton1 != null)
            mActionButton1.setText(actionButton1);
    }

    public void setActionButton2(CharSequence actionButton2) {
        if (mActionButton2 != null)
            mActionButton2.setText(actionButton2);
    }

    public void setActionButton2(@StringRes int actionButton2) {
        if (mActionButton2 != null)
            mActionButton2.setText(actionButton2);
    }

    public void setOnMessageActionClickListener(OnMessageActionClickListener listener) {
        mOnMessageActionClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Comparison by identity picks the button: button1 reports position 0 and button2 reports
        // position 1, while clicks from any other view fall through. The dialog is not dismissed
        // here, so the listener decides whether to close it.
        if (mActionButton1 != null && mActionButton1 == v) {
            if (mOnMessageActionClickListener != null)
                mOnMessageActionClickListener.onMessageActionClicked(MessageDialog.this, mActionButton1, 0);
        } else if (mActionButton2 != null && mActionButton2 == v) {
            if (mOnMessageActionClickListener != null)
                mOnMessageActionClickListener.onMessageActionClicked(MessageDialog.this, mActionButton2, 1);
        }
    }

    /**
     * The listener also receives the pressed TextView, so it can read that button's current label.
     */
    public interface OnMessageActionClickListener {
        void onMessageActionClicked(MessageDialog dialog, TextView view, int position);

    }
}
