/*
 * Deprecated subclass of SelectableRoundedImageView that adds nothing: each constructor passes its
 * arguments straight to the matching superclass constructor.
 */
package com.torvefen.library.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 已废弃，直接使用 {@link SelectableRoundedImageView}
 */
@Deprecated
public class InternalImageView extends SelectableRoundedImageView {

    public InternalImageView(Context context) {
        super(context);
    }

    public InternalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InternalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
