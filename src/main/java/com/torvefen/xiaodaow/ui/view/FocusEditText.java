/*
 * An EditText that keeps its cursor hidden until the first touch. When focus flips, it moves the
 * caret to the end of the text. It registers itself as the real focus listener and forwards each
 * event to the caller's listener. It records every watcher added through addTextChangedListener so
 * they can be detached in one call.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 触摸后才显示光标,焦点变化时光标移到文字末尾
 */
public class FocusEditText extends EditText implements View.OnFocusChangeListener {

    /**
     * Every watcher passed to addTextChangedListener, in the order added.
     * removeTextChangedListener() walks this list.
     */
    private List<TextWatcher> watchers = new ArrayList<TextWatcher>();
    /**
     * Last focus state seen. It starts false, so the first focus gain counts as a change.
     */
    private boolean mHasFocus;
    /**
     * The listener a caller set. The view itself holds the real focus-listener slot, so the
     * caller's listener is kept here and called from onFocusChange.
     */
    private OnFocusChangeListener mOnFocusChangeListener;

    public FocusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public FocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FocusEditText(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        // Registered through super so the overridden setOnFocusChangeListener below does not
        // capture the view itself as the forwarded listener.
        super.setOnFocusChangeListener(this);

        // Stays hidden until the first ACTION_DOWN in onTouchEvent. Nothing in this class hides it
        // again.
        setCursorVisible(false);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only on a real change. For example, gaining focus with text "abc" puts the caret at
        // index 3.
        if (hasFocus != mHasFocus) {
            hasSelectionLast();

            mHasFocus = hasFocus;
        }

        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Places the caret after the last character. Empty text is skipped.
     */
    private void hasSelectionLast() {
        String selectStr = getText().toString();
        if (!TextUtils.isEmpty(selectStr)) {
            setSelection(selectStr.length());
            getSelectionStart();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setCursorVisible(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }


    public void removeTextChangedListener() {
        for (int i = 0; i < watchers.size(); i++) {
            super.removeTextChangedListener(watchers.get(i));
        }
    }
}
