/*
 * Declares the background operations of a selector view: setting a drawable directly, or building
 * a state selector from drawables, drawable resources, color ints or color resources, with a
 * corner radius and an optional border mode. setBackground and setBackgroundDrawable match the
 * signatures of View's own methods, so any View subclass already provides those two.
 */
package com.torvefen.xiaodaow.ui.widget.selector.internal;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.torvefen.xiaodaow.internal.IResources;

public interface IBackgroundSelector extends IResources {

    public void setBackground(Drawable background);

    public void setBackgroundDrawable(Drawable background);

    /**
     * setBackgroundSelector
     * @param selector selector
     */
    public void setBackgroundSelector(Drawable... selector);

    /**
     * setBackgroundSelectorDrawable
     * @param draRes 资源
     */
    public void setBackgroundSelectorDrawable(@DrawableRes int... draRes);

    /**
     * setBackgroundSelector
     * @param radius radius
     * @param colors colors
     */
    public void setBackgroundSelector(float radius, @ColorInt int... colors);

    public void setBackgroundSelector(float radius,boolean isBorder,@ColorInt int... colors);

    /**
     * setBackgroundSelectorRes
     * @param radius radius
     * @param colorRes colorRes
     */
    public void setBackgroundSelectorRes(float radius, @ColorRes int... colorRes);



    public void setBackgroundSelectorRes(float radius,boolean isBorder, @ColorRes int... colorRes);

}
