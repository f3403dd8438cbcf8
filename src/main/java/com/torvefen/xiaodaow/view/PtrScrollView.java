/*
 * A ScrollView that reports whether its content sits at the very top.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PtrScrollView extends ScrollView {

    public PtrScrollView(Context context) {
        super(context);
    }

    public PtrScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop() {
        // && binds tighter than ||, so an empty view counts as at top; otherwise the scroll offset
        // and the first child's top must both be 0.
        return getChildCount() == 0 || getScrollY() == 0 && getChildAt(0).getTop() == 0;
    }
}
