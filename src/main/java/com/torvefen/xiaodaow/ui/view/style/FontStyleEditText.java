/*
 * An EditText subclass whose three constructors pass the context, attribute set and default style
 * straight to EditText, so it draws and behaves like a plain EditText.
 */
package com.torvefen.xiaodaow.ui.view.style;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FontStyleEditText extends EditText {

    private static final String LOG_TAG = "FontStyleEditText:";
    private static final boolean DEBUG = false;

    public FontStyleEditText(Context context) {
        super(context);
    }

    public FontStyleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontStyleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
