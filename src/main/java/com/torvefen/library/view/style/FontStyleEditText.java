/*
 * EditText subclass whose three constructors pass their arguments straight to the matching
 * EditText constructors, so it can be created in code or inflated from XML and behaves as a plain
 * EditText.
 */
package com.torvefen.library.view.style;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FontStyleEditText extends EditText{
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "FontStyleEditText:";

    public FontStyleEditText(Context context) {
        super(context);
    }

    public FontStyleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontStyleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
