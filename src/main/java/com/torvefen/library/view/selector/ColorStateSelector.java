/*
 * Builds a ColorStateList with a pressed entry and a default entry from a varargs color array.
 */
package com.torvefen.library.view.selector;

import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.Preconditions;

public class ColorStateSelector {
    ColorStateList mColorStateList;

    public ColorStateSelector(@ColorInt int... color) {
        Preconditions.checkNotNull(color);
        // Works on a copy so ArrayUtils.reversal leaves the caller's array untouched.
        // ColorStateList pairs color[i] with state[i] and uses the first matching spec, so the
        // pressed spec must precede the empty spec that matches any state.
        color = color.clone();
        ArrayUtils.reversal(color);
        int[][] state = {
                {android.R.attr.state_pressed},
                {}
        };
        mColorStateList = new ColorStateList(state, color);
    }

    public ColorStateList getColorStateList() {
        return mColorStateList;
    }
}
