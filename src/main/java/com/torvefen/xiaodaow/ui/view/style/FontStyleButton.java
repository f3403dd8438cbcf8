/*
 * A Button subclass whose three constructors pass the context, attribute set and default style
 * straight to Button, so it draws and behaves like a plain Button; SelectorButton extends it.
 */
package com.torvefen.xiaodaow.ui.view.style;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FontStyleButton extends Button {

    private static final String LOG_TAG = "FontStyleButton:";
    private static final boolean DEBUG = false;

    public FontStyleButton(Context context) {
        super(context);
    }

    public FontStyleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontStyleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
