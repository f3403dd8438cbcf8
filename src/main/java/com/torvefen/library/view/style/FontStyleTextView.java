/*
 * A plain TextView subclass: each constructor passes its arguments straight to the matching
 * TextView constructor and adds no behaviour of its own.
 */
package com.torvefen.library.view.style;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontStyleTextView extends TextView {

    public FontStyleTextView(Context context) {
        super(context);
    }

    public FontStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
