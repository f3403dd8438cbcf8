/*
 * Button subclass whose three constructors pass their arguments straight to the matching Button
 * constructors, so it can be created in code or inflated from XML and behaves as a plain Button.
 */
package com.torvefen.library.view.style;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FontStyleButton extends Button {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "FontStyleButton:";

    public FontStyleButton(Context context) {
        super(context);
    }

    public FontStyleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontStyleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
