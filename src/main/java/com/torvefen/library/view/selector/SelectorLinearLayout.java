/*
 * A LinearLayout that implements IBackgroundSelector by forwarding every call to a
 * SelectorDelegate. The delegate is obtained in each constructor that takes an AttributeSet and
 * receives this view, the attributes and any style arguments. The one-argument constructor creates
 * no delegate, so on a layout built that way every selector setter returns without doing anything.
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
import android.widget.LinearLayout;

import com.torvefen.library.view.selector.internal.IBackgroundSelector;

public class SelectorLinearLayout extends LinearLayout implements IBackgroundSelector {
    /**
     * Null when the one-argument constructor was used; each setter checks this before forwarding.
     */
    private SelectorDelegate mSelectorDelegate;

    public SelectorLinearLayout(Context context) {
        super(context);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate gets this view and the attributes, so any attribute handling depends on the
        // inflation arguments passed here.
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21 (Lollipop), so this
     * constructor can only run there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs, defStyleAttr, defStyleRes);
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
            // Forwarded as given; the isBorder default for this overload is left to the delegate.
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
            // This overload passes false for isBorder itself, so it reaches the delegate's
            // three-argument form rather than a two-argument one.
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
