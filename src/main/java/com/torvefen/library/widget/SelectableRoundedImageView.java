/*
 * Adds nothing of its own: each constructor passes its arguments straight to
 * CalculateSizeImageView, so all ratio sizing and attribute reading come from there, and only the
 * constructors that take an AttributeSet read attributes.
 */
package com.torvefen.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torvefen.library.widget.calculate.CalculateSizeImageView;

/**
 * 详情见 {@link com.torvefen.library.widget.calculate.CalculateSizeImageView}
 */
@Deprecated
public class SelectableRoundedImageView extends CalculateSizeImageView {

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
