package com.torvefen.library.view.selector.internal;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.torvefen.library.view.internal.IResources;

public interface  IBackgroundSelector extends IResources {

    /**
     * 设置drawable资源选择器
     *
     * @param drawableResIds    drawable id
     */
    void setBackgroundSelectorDrawable(@DrawableRes int... drawableResIds);

    /**
     * 设置颜色选择器
     *
     * @param radius    圆角
     * @param colors    @ColorInt 颜色id
     */
    void setBackgroundSelector(float radius ,@ColorInt int... colors);


    /**
     * 设置颜色选择器 并支持渐变
     * @param radius
     * @param isGradient 是否支持渐变
     * @param colors
     */
    void setBackgroundSelector(float radius, boolean isGradient, @ColorInt int... colors);

    /**
     * 设置颜色选择器 并支持渐变
     * @param radius
     * @param isGradient 是否支持渐变
     * @param colorResIds  @ColorRes 颜色资源id
     */

    void setBackgroundSelectorRes(float radius, boolean isGradient, @ColorRes int... colorResIds);

    /**
     * 设置颜色选择器
     *
     * @param radius    圆角
     * @param colorResIds    @ColorRes 颜色资源id
     */
    void setBackgroundSelectorRes(float radius, @ColorRes int... colorResIds);

    /**
     * 设置颜色选择器
     *
     * @param states    状态
     */
    void setBackgroundSelector(Drawable... states);

    /**
     * 设置View BG 颜色
     *
     * @param drawable    颜色
     */
    void setBackgroundDrawable(Drawable drawable);

    /**
     * 设置View BG 颜色
     *
     * @param drawable    颜色
     */
    void setBackground(Drawable drawable);
}
