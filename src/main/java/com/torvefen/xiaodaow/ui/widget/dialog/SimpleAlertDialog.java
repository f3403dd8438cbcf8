/*
 * Single-button alert with a title, a content text and a confirm view. onViewCreated binds the
 * three TextViews and makes the dialog the confirm view's click listener. The setters write
 * straight into those views, so they need onViewCreated to have run. Pressing confirm closes the
 * dialog if it is shown, then reports which = 0 to the OnPromptClickListener.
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

public class SimpleAlertDialog extends BaseDialog implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "PromptDialog:";

    private TextView mTitleView;

    private TextView mContentView;
    private TextView mConfrimText;
    private OnPromptClickListener mOnPromptClickListener;

    /**
     * Exposes the confirm view so callers can restyle it or replace its click handling.
     */
    public TextView getConfrimText() {
        return mConfrimText;
    }

    public OnPromptClickListener getOnPromptClickListenerrompt() {
        return mOnPromptClickListener;
    }

    public SimpleAlertDialog(Context context) {
        super(context);
    }

    public SimpleAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        mContentView = (TextView) findViewById(R.id.xi_dialog_prompt_content);
        mTitleView = (TextView) findViewById(R.id.xi_dialog_prompt_title);
        mConfrimText = (TextView) findViewById(R.id.xi_dialog_prompt_confirm);
        mConfrimText.setOnClickListener(this);

    }

    /**
     * Looks up the confirm view by id again instead of using mConfrimText; both refer to
     * xi_dialog_prompt_confirm.
     */
    public void addAction(String confirmText) {
        ((TextView) findViewById(R.id.xi_dialog_prompt_confirm)).setText(confirmText);
    }

    public void setContent(CharSequence text) {
        mContentView.setText(text);
    }

    public void setAlertTitle(@StringRes int text) {
        mTitleView.setText(text);
    }

    public void setAlertTitle(CharSequence text) {
        mTitleView.setText(text);
    }


    public void setOnPromptClickListener(OnPromptClickListener listener) {
        this.mOnPromptClickListener = listener;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.alert_prompt_confirm, parent);

    }

    @Override
    public void onClick(View v) {
        // Only the confirm view has this listener, and which is 0 because the dialog has a single
        // action.
        if (v.getId() == R.id.xi_dialog_prompt_confirm) {
            if (isShowing()) {
                dismiss();
            }
            if (mOnPromptClickListener != null) {
                mOnPromptClickListener.onPromptConfirm(this, 0);
            }
        }
    }


    public interface OnPromptClickListener {
        public void onPromptConfirm(SimpleAlertDialog dialog, int which);
    }

}
