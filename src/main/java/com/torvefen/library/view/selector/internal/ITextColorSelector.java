package com.torvefen.library.view.selector.internal;

import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.torvefen.library.view.internal.IResources;

/**
 * setTextColor(int) and setTextColor(ColorStateList) have the same signatures as in TextView, so
 * TextView subclasses get them without extra code. The Res variants take resource ids, not ARGB
 * values.
 */
public interface ITextColorSelector extends IResources{

    /**
     * 设置selector 
     * @param textColorResIds   textcolor ids
     */
    void setTextColorSelectorRes(@ColorRes int... textColorResIds);
    
    /**
     * 设置颜色选择器
     *
     * @param ColorIds    @ColorInt 颜色id
     */
    void setTextColorSelector(@ColorInt int... ColorIds);
    
    /**
     * 设置textcolor
     * @param colorResId    color res id
     */
    void setTextColorRes(@ColorRes int colorResId);
    
    /**
     * 设置textcolor
     * @param color     color
     */
    void setTextColor(int color);
    
    /**
     * 设置textcolor
     * @param colors    colorStateList
     */
    void setTextColor(ColorStateList colors);
}
