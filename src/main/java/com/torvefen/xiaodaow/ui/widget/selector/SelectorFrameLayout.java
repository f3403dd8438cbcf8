/*
 * Gives a FrameLayout a state-dependent background, building the state drawable itself rather than
 * through SelectorDelegate. The attribute constructors read the SelectorView colors, radius and
 * border flag. initializeStyle then installs a background only when both the default and the
 * pressed color are set. Every setter funnels into setBackgroundSelector(Drawable...), which wraps
 * the drawables in a DrawableStateSelector and gives it to the FrameLayout as its background.
 */
package com.torvefen.xiaodaow.ui.widget.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.library.drawable.GradientDrawableWrapper;
import com.torvefen.xiaodaow.utils.ColorUtils;

/**
 * 可以更直接的引用 而不必加 IBackgroundSelector
 *
 * @see SelectorRelativeLayout
 */
public class SelectorFrameLayout extends FrameLayout {

    private static String LOG_TAG = "SelectorFrameLayout:";
    private static final boolean DEBUG = false;
    private int stateDefaultBackground;
    private int statePressedBackground;
    private float radius;
    private boolean isBorder;

    /**
     * Construction in code reads no attributes, so there is no state background until a setter is
     * called.
     */
    public SelectorFrameLayout(Context context) {
        super(context);
    }

    public SelectorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }


    public SelectorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }

    private void applyAttributeSet(Context context, AttributeSet attrs) {
        // No defStyleAttr is passed, so only attrs and the theme supply these values. A style
        // given to the three-argument constructor is not consulted here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);
        stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, Color.TRANSPARENT);
        statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, Color.TRANSPARENT);
        radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
        isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder, false);
        typedArray.recycle();
    }

    private void initializeStyle() {
        // Transparent marks a color as unset. Both colors must differ from Color.TRANSPARENT, or
        // the layout keeps whatever background it already had.
        if (stateDefaultBackground != Color.TRANSPARENT && statePressedBackground != Color.TRANSPARENT) {
            setBackgroundSelector(radius, isBorder, stateDefaultBackground, statePressedBackground);
        }
    }

    public void setBackgroundSelector(Drawable... selector) {
        DrawableStateSelector drawableStateSelector = new DrawableStateSelector(getContext(), selector);
        // setBackground exists from API 16, and older levels fall back to the deprecated
        // setBackgroundDrawable. Calling super runs FrameLayout's implementation directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(drawableStateSelector);
        } else {
            super.setBackgroundDrawable(drawableStateSelector);
        }
    }

    public void setBackgroundSelectorDrawable(@DrawableRes int... draRes) {
        Drawable[] drawables = new Drawable[draRes.length];

        for (int i = 0; i < draRes.length; i++) {
            drawables[i] = getResources().getDrawable(draRes[i]);
        }
        setBackgroundSelector(drawables);
    }

    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        setBackgroundSelector(radius, false, colors);
    }

    /**
     * Creates one GradientDrawableWrapper per color, all sharing the corner radius. In bordered
     * mode each gets a stroke of width 5 in its color instead of a fill. Example: colors {A, B}
     * give two drawables, A then B, handed to the DrawableStateSelector in that order.
     */
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int... colors) {
        Drawable[] drawables = new Drawable[colors.length];
        for (int i = 0; i < colors.length; i++) {
            GradientDrawableWrapper drawableWrapper = new GradientDrawableWrapper();
            drawableWrapper.setCornerRadius(radius);
            if (isBorder) {
                drawableWrapper.setStroke(5, colors[i]);
            } else {
                drawableWrapper.setColor(colors[i]);
            }
            drawables[i] = drawableWrapper;
        }
        setBackgroundSelector(drawables);
    }

    public void setBackgroundSelectorRes(float radius, @ColorRes int... colorRes) {
        setBackgroundSelectorRes(radius, false, colorRes);
    }

    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int... colorRes) {
        // Resource ids become color ints through this view's Resources before the color path runs.
        setBackgroundSelector(radius, isBorder, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }
}
