package com.torvefen.xiaodaow.ui.widget.selector.internal;

import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.torvefen.xiaodaow.internal.IResources;

/**
 * The setTextColor overloads match TextView's signatures, so a TextView subclass needs no extra
 * code for them.
 */
public interface ITextColorSelector extends IResources {
    /**
     * setTextColor
     * @param color color
     */
    public void setTextColor(@ColorInt int color);

    /**
     * setTextColorRes
     * @param colorRes colorRes
     */
    public void setTextColorRes(@ColorRes int colorRes);

    /**
     * setTextColor
     * @param colors colors
     */
    public void setTextColor(ColorStateList colors);

    /**
     * setTextColorSelector
     * @param colors colors
     */
    public void setTextColorSelector(@ColorInt int... colors);

    /**
     * setTextColorSelectorRes
     * @param colorRes colorRes
     */
    public void setTextColorSelectorRes(@ColorRes int... colorRes);

}
