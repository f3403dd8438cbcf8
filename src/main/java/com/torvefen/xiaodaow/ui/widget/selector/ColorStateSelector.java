/*
 * Builds a ColorStateList for text from colors given as normal, then pressed. A reversed copy
 * lines the colors up with the state specs: pressed first and the empty default last. The order
 * matters because a ColorStateList uses the first spec that matches.
 */
package com.torvefen.xiaodaow.ui.widget.selector;

import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.Preconditions;

/**
 * ColorStateSelector
 * <p/>
 * 提供TextColor的ColorState支持
 * offer ColorState support for setTextColor
 */
public class ColorStateSelector {

    ColorStateList mColorStateList;

    /**
     * 两个颜色值，一个是Normal,另一个是Pressed
     */
    public ColorStateSelector(@ColorInt int... color){
        Preconditions.checkNotNull(color);
        // The array is cloned so the reversal does not alter the caller's array.
        color = color.clone();
        ArrayUtils.reversal(color);// 反转后与下面的状态顺序对应

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };

        mColorStateList = new ColorStateList(states, color);
    }

    public ColorStateList getColorStateList() {
        return mColorStateList;
    }

}
