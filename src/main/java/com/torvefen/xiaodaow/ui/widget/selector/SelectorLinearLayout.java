/*
 * A LinearLayout that satisfies IBackgroundSelector by forwarding every setter to a
 * SelectorDelegate built in the attribute constructors. The delegate reads SelectorView attributes
 * and may install a background right away. Later it calls back into this view's setBackground or
 * setBackgroundDrawable with the DrawableStateSelector it builds.
 */
package com.torvefen.xiaodaow.ui.widget.selector;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.ui.widget.selector.internal.IBackgroundSelector;

public class SelectorLinearLayout extends LinearLayout implements IBackgroundSelector {

    /**
     * Null after the one-argument constructor, which makes each setter below do nothing for views
     * created in code.
     */
    private SelectorDelegate mSelectorDelegate;

    public SelectorLinearLayout(Context context) {
        super(context);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this selects the IBackgroundSelector overload, so the delegate styles only the
        // background and ignores text colors.
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs, defStyleAttr);
    }

    /**
     * LinearLayout's four-argument constructor needs API 21. Here defStyleRes is handed to the
     * delegate, which passes it to obtainStyledAttributes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mSelectorDelegate = SelectorDelegate.obtain(context, this, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setBackgroundSelector(Drawable... selector) {
        // The guard covers views built without attributes.
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelector(selector);
        }
    }

    @Override
    public void setBackgroundSelectorDrawable(@DrawableRes int... draRes) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelectorDrawable(draRes);
        }
    }

    @Override
    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelector(radius, colors);
        }
    }

    @Override
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int... colors) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelector(radius, isBorder, colors);
        }
    }

    @Override
    public void setBackgroundSelectorRes(float radius, @ColorRes int... colorRes) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelectorRes(radius, colorRes);
        }
    }

    @Override
    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int... colorRes) {
        if (mSelectorDelegate != null) {
            mSelectorDelegate.setBackgroundSelectorRes(radius, isBorder, colorRes);
        }
    }
}
