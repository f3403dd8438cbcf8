/*
 * Plain LinearLayout subclass whose three constructors just pass through to the superclass, so it
 * lays out exactly like LinearLayout whether it is inflated or built in code.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActivityDetailLayout extends LinearLayout {

    public ActivityDetailLayout(Context context) {
        super(context);
    }

    public ActivityDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
