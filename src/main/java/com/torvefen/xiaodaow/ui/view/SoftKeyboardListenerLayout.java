package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes, seen as the layout's height
 * shrinking or growing by more than a small threshold when the window resizes.
 */
public class SoftKeyboardListenerLayout extends RelativeLayout {

    /** the keyboard was hidden */
    public static final int KEYBOARD_STATE_HIDE = -2;
    /** the keyboard was shown */
    public static final int KEYBOARD_STATE_SHOW = -3;

    /**
     * Override the form wanted: with the state alone, or with the state and the keyboard height.
     */
    public static abstract class IOnKeyboardStateChangedListener {
        public void onKeyboardStateChanged(int state) {
        }

        public void onKeyboardStateChanged(int state, int height) {
        }
    }

    private IOnKeyboardStateChangedListener mListener;

    public SoftKeyboardListenerLayout(Context context) {
        super(context);
    }

    public SoftKeyboardListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardListenerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener == null || oldh == 0 || w != oldw) {
            return;
        }
        int threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        if (oldh - h > threshold) {
            mListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
            mListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW, oldh - h);
        } else if (h - oldh > threshold) {
            mListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
            mListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE, h - oldh);
        }
    }
}
