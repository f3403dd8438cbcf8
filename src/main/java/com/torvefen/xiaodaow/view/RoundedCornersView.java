/*
 * Subclass of ImageView that only forwards the three standard view constructors and adds no
 * drawing or state of its own.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedCornersView extends ImageView {
    public RoundedCornersView(Context context) {
        super(context);
    }

    public RoundedCornersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
