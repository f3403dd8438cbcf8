package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One reply line under a comment (name, "回复", name and the text, with faces).
 */
public class FaceTextLabel extends TextView {

    public FaceTextLabel(Context context) {
        this(context, null);
    }

    public FaceTextLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(0xFF333333);
    }
}
