package com.torvefen.library.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * A plain GradientDrawable (rounded rectangle, fill or stroke) that the selector views build one
 * of for each state.
 */
public class GradientDrawableWrapper extends GradientDrawable {

    public GradientDrawableWrapper() {
        super();
    }
}
