/*
 * An ImageButton that implements IBackgroundSelector itself, turning SelectorView attributes or
 * setter arguments into a DrawableStateSelector background. The attribute constructors read the
 * styled values and then call initializeStyle. Every public setter ends at
 * setBackgroundSelector(Drawable...), which installs the result through the superclass background
 * methods. It does not use SelectorDelegate, so here the border stroke width is fixed at 5 and
 * only the background is styled.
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
import android.widget.ImageButton;

import com.torvefen.xiaodaow.R;
import com.torvefen.library.drawable.GradientDrawableWrapper;
import com.torvefen.xiaodaow.ui.widget.selector.internal.IBackgroundSelector;
import com.torvefen.xiaodaow.utils.ColorUtils;

public class SelectorImageButton extends ImageButton implements IBackgroundSelector {

    private static String LOG_TAG = "SelectorButton:";
    private static final boolean DEBUG = false;
    private int stateDefaultTextColor;
    private int statePressedTextColor;
    private int stateDefaultBackground;
    private int statePressedBackground;
    private float radius;
    private boolean isBorder;

    /**
     * Construction in code skips attributes, so nothing is styled until a setter runs.
     */
    public SelectorImageButton(Context context) {
        super(context);
    }

    public SelectorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }


    public SelectorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }

    private void applyAttributeSet(Context context, AttributeSet attrs) {
        // Called without defStyleAttr, so only attrs and the theme provide values. Missing colors
        // default to Color.TRANSPARENT, the unset marker.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);
        stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, Color.TRANSPARENT);
        statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, Color.TRANSPARENT);
        stateDefaultTextColor = typedArray.getColor(R.styleable.SelectorView_stateDefaultTextColor, Color.TRANSPARENT);
        statePressedTextColor = typedArray.getColor(R.styleable.SelectorView_statePressedTextColor, Color.TRANSPARENT);
        radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
        isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder, false);
        typedArray.recycle();
    }

    private void initializeStyle() {
        // Both background colors must differ from transparent. For example, a pressed color alone
        // leaves the button's normal background untouched.
        if (stateDefaultBackground != Color.TRANSPARENT && statePressedBackground != Color.TRANSPARENT) {
            setBackgroundSelector(radius, isBorder, stateDefaultBackground, statePressedBackground);
        }
    }

    @Override
    public void setBackgroundSelector(Drawable... selector) {
        DrawableStateSelector drawableStateSelector = new DrawableStateSelector(getContext(), selector);

        // API 16 introduced setBackground, and earlier levels use setBackgroundDrawable. Calling
        // super keeps the call on ImageButton's own implementation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(drawableStateSelector);
        } else {
            super.setBackgroundDrawable(drawableStateSelector);
        }
    }

    @Override
    public void setBackgroundSelectorDrawable(@DrawableRes int... draRes) {
        Drawable[] drawables = new Drawable[draRes.length];

        for (int i = 0; i < draRes.length; i++) {
            // Each id is resolved in order, and an unknown id throws Resources.NotFoundException
            // before the background changes.
            drawables[i] = getResources().getDrawable(draRes[i]);
        }
        setBackgroundSelector(drawables);
    }

    @Override
    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        setBackgroundSelector(radius, false, colors);
    }

    @Override
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int... colors) {
        // Example: colors {c1, c2} with isBorder true give two wrappers with the shared radius,
        // each drawing a stroke of width 5 in its color. With isBorder false, each wrapper is
        // filled with its color instead.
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


    @Override
    public void setBackgroundSelectorRes(float radius, @ColorRes int... colorRes) {
        setBackgroundSelectorRes(radius, false, colorRes);
    }

    @Override
    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int... colorRes) {
        // Converts the color resource ids to ints with this view's Resources, then reuses the
        // color path.
        setBackgroundSelector(radius, isBorder, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }
}
