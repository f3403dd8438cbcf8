/*
 * Two-button confirmation dialog with a content text plus cancel and confirm views, both routed
 * through onClick to one OnPromptClickListener. setContent stores the text as defaultMsg as well
 * as showing it. showConfirm later shows either its first argument or that stored text before
 * calling show(). Cancel closes the dialog and reports 0, while confirm reports 1 and leaves
 * closing to the listener.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class PromptDialog extends BaseDialog implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "PromptDialog:";

    private TextView mContentView;
    private OnPromptClickListener mOnPromptClickListener;

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        mContentView = (TextView) findViewById(R.id.xi_dialog_prompt_content);

        findViewById(R.id.xi_dialog_prompt_cancel).setOnClickListener(this);
        findViewById(R.id.xi_dialog_prompt_confirm).setOnClickListener(this);

    }

    /**
     * cancelText labels the cancel button and confirmText labels the confirm button.
     */
    public void addAction(String cancelText, String confirmText) {
        ((TextView) findViewById(R.id.xi_dialog_prompt_cancel)).setText(cancelText);
        ((TextView) findViewById(R.id.xi_dialog_prompt_confirm)).setText(confirmText);
    }

    /**
     * Keeping defaultMsg here lets a later showConfirm() with no arguments fall back to this text
     * after a one-off message.
     */
    public void setContent(CharSequence text) {
        defaultMsg = text;
        mContentView.setText(text);
    }

    private CharSequence defaultMsg;

    /**
     * The resource is resolved through ResourceUtils and passed to the CharSequence overload, so
     * defaultMsg is stored too.
     */
    public void setContent(@StringRes int text) {
        setContent(ResourceUtils.getString(text));
    }

    public void setOnPromptClickListener(OnPromptClickListener listener) {
        this.mOnPromptClickListener = listener;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_prompt_confirm, parent);

    }

    @Override
    public void onClick(View v) {
        // Dismiss happens before the listener call, so the listener runs with the dialog already
        // closed.
        if (v.getId() == R.id.xi_dialog_prompt_cancel) {
            if (isShowing()) {
                dismiss();
            }
            if (mOnPromptClickListener != null) {
                mOnPromptClickListener.onPromptConfirm(this, 0);
            }
        } else if (v.getId() == R.id.xi_dialog_prompt_confirm) {
            if (mOnPromptClickListener != null) {
                mOnPromptClickListener.onPromptConfirm(this, 1);
            }
        }
    }

    /**
     * Only msg[0] is used. showConfirm("Saved") shows that text, while showConfirm() shows
     * defaultMsg, which stays null until setContent has run.
     */
    public void showConfirm(String... msg) {
        mContentView.setText(ArrayUtils.isEmpty(msg)?defaultMsg:msg[0]);
        show();
    }


    public interface OnPromptClickListener {
        public void onPromptConfirm(PromptDialog dialog, int which);
    }

}
