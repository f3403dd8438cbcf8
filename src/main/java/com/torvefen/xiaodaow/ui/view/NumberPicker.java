/*
 * Extends the platform wheel with two shared Formatter instances and a listener overload whose
 * callback receives this subclass instead of the platform type.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * The platform number wheel with the app's date formatters ("2016年", "05日") and a change
 * listener that receives this picker.
 */
public class NumberPicker extends android.widget.NumberPicker {

    /**
     * Same shape as the platform listener, but typed with this class so callers need no cast.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public static final Formatter YEAR_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.CHINA, "%d年", value);
        }
    };

    public static final Formatter DAY_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            // Pads to two digits: 7 gives "07日", while 123 stays "123日".
            return String.format(Locale.CHINA, "%02d日", value);
        }
    };

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An overload beside the platform setter. It wraps the listener in a platform one that passes
     * NumberPicker.this on, and null clears the listener.
     */
    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }
}
