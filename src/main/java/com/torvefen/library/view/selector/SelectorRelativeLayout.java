/*
 * A RelativeLayout that implements IBackgroundSelector by handing each call to a SelectorDelegate
 * made from this view and its inflation arguments. Only the constructors that take an AttributeSet
 * create the delegate; after the one-argument constructor it stays null and every selector setter
 * does nothing. setBackground and setBackgroundDrawable are overridden but only call the
 * superclass, so a background set directly replaces any selector.
 */
package com.torvefen.library.view.selector;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torvefen.library.view.selector.internal.IBackgroundSelector;

public class SelectorRelativeLayout extends RelativeLayout implements IBackgroundSelector {

    /**
     * Stays null if the layout was built without an AttributeSet; every setter below checks it
     * first.
     */
    private SelectorDelegate mSelectorDelegate;

    public SelectorRelativeLayout(Context context) {
        super(context);
    }

    public SelectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Also passes defStyleAttr and defStyleRes when the constructor has them, so the delegate
        // sees the same style inputs as the superclass.
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs);
    }

    public SelectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs, defStyleAttr);
    }

    /**
     * The four-argument RelativeLayout constructor is available only from API 21, which is why it
     * is marked for Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both setters pass straight through, so whatever drawable comes in becomes the background as
     * it is.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundSelector(Drawable... selector) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelector(selector);
        }
    }

    @Override
    public void setBackgroundSelectorDrawable(@DrawableRes int...draRes) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelectorDrawable(draRes);
        }
    }

    @Override
    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        if (mSelectorDelegate != null) {
            // The color array goes to the delegate without change, so the caller decides the order
            // of the state colors.
            mSelectorDelegate.setBackgroundSelector(radius, colors);
        }

    }

    @Override
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int...colors) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelector(radius, isBorder, colors);
        }
    }

    @Override
    public void setBackgroundSelectorRes(float radius, @ColorRes int...colorRes) {
        if (mSelectorDelegate != null) {
            // The missing isBorder is filled in as false here before forwarding, unlike the
            // color-int overload, which forwards the two-argument form.
            mSelectorDelegate.setBackgroundSelectorRes(radius, false, colorRes);
        }
    }

    @Override
    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int...colorRes) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelectorRes(radius, isBorder, colorRes);
        }
    }

}
