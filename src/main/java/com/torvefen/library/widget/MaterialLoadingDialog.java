package com.torvefen.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvefen.library.R;

/**
 * A small modal dialog with a spinning progress and a line of text. dismissDelay closes it after a
 * number of seconds, calling the OnDismissCallback before (onPreAction) and after (onPostAction).
 */
public class MaterialLoadingDialog extends Dialog {

    public interface OnDismissCallback {
        void onPreAction();

        void onPostAction();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private OnDismissCallback mOnDismissCallback;

    public static MaterialLoadingDialog newInstance(Context context) {
        return new MaterialLoadingDialog(context);
    }

    public MaterialLoadingDialog(Context context) {
        super(context, R.style.Theme_NoBorder_Dialog);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC222222);
        background.setCornerRadius(8 * density);
        content.setBackgroundDrawable(background);

        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(0, padding / 2, 0, 0);
        mTextView.setVisibility(View.GONE);
        content.addView(mTextView);

        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
        mTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setText(@StringRes int resId) {
        setText(getContext().getString(resId));
    }

    /**
     * Shows a message in place of the progress, opening the dialog if it is closed.
     */
    public void showText(String text) {
        mProgressBar.setVisibility(View.GONE);
        setText(text);
        if (!isShowing()) {
            show();
        }
    }

    public void setOnDismissCallback(OnDismissCallback onDismissCallback) {
        mOnDismissCallback = onDismissCallback;
    }

    /**
     * Runs the callback's onPreAction now, closes the dialog after the given seconds (0: at once,
     * on the next turn of the main loop), then runs onPostAction. The callback is used once.
     */
    public void dismissDelay(int seconds) {
        final OnDismissCallback callback = mOnDismissCallback;
        mOnDismissCallback = null;
        if (callback != null) {
            callback.onPreAction();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onPostAction();
                }
            }
        }, Math.max(0, seconds) * 1000L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The next show starts as a loading dialog again.
        mProgressBar.setVisibility(View.VISIBLE);
    }
}
