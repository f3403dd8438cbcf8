/*
 * A FontStyleButton whose background and text color switch between a default and a pressed value.
 * Its two AttributeSet constructors read the SelectorView attributes and apply each pair whose
 * colors are both non-zero. The background setters narrow step by step from resource ids to
 * colors, then to one GradientDrawableWrapper per color, and finally to a DrawableStateSelector.
 * The text setters build a ColorStateList through ColorStateSelector. Color arrays are ordered
 * default first, pressed second.
 */
package com.torvefen.library.view.selector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.torvefen.library.R;
import com.torvefen.library.drawable.GradientDrawableWrapper;
import com.torvefen.xiaodaow.utils.ColorUtils;
import com.torvefen.library.view.selector.internal.IBgAndTextColorSelector;
import com.torvefen.library.view.style.FontStyleButton;

public class SelectorButton extends FontStyleButton implements IBgAndTextColorSelector {

    private static String LOG_TAG = "SelectorButton:";
    private static final boolean DEBUG = false;

    private int stateDefaultBackground;
    private int statePressedBackground;
    private int stateDefaultTextColor;
    private int statePressedTextColor;
    private boolean isBorder;
    private float radius;

    /**
     * Reads no attributes and applies no selector; styling comes only from later setter calls.
     */
    public SelectorButton(Context context) {
        super(context);
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }

    private void applyAttributeSet(Context context, AttributeSet attrs) {
        // No defStyleAttr is passed, so the three-argument constructor's style argument does not
        // reach these reads; missing colors read as 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);

        stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, 0);
        statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, 0);
        stateDefaultTextColor = typedArray.getColor(R.styleable.SelectorView_stateDefaultTextColor, 0);
        statePressedTextColor = typedArray.getColor(R.styleable.SelectorView_statePressedTextColor, 0);
        // Read with getFloat, so the radius is a plain number with no dimension conversion.
        radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
        isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder, false);
        typedArray.recycle();
    }

    private void initializeStyle() {
        // Zero means unset, so a fully transparent color given explicitly counts as missing; both
        // colors of a pair are required.
        if (stateDefaultBackground != 0 && statePressedBackground != 0) {
            setBackgroundSelector(radius, isBorder, new int[]{stateDefaultBackground, statePressedBackground});
        }
        if (stateDefaultTextColor != 0 && statePressedTextColor != 0) {
            setTextColorSelector(stateDefaultTextColor, statePressedTextColor);
        }
    }

    @Override
    public void setBackgroundSelector(Drawable... selector) {
        // setBackground exists from API 16; earlier versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Only one or two drawables produce states; the first is the default, the second the
            // pressed one.
            super.setBackground(new DrawableStateSelector(getContext(), selector));
        } else {
            super.setBackgroundDrawable(new DrawableStateSelector(getContext(), selector));
        }
    }

    @Override
    public void setBackgroundSelectorDrawable(@DrawableRes int... draRes) {
        Drawable drawables[] = new Drawable[draRes.length];
        for (int i = 0; i < draRes.length; i++) {
            drawables[i] = getResources().getDrawable(draRes[i]);
        }
        setBackgroundSelector(drawables);
    }

    @Override
    public void setBackgroundSelector(float radius, @ColorInt int... color) {
        setBackgroundSelector(radius, false, color);
    }

    @Override
    public void setBackgroundSelector(float radius, boolean isStroke, @ColorInt int... color) {
        // Example: radius 8, isStroke true, colors {A, B} give two rounded outlines of width 5,
        // with A shown normally and B while pressed.
        Drawable drawables[] = new Drawable[color.length];
        for (int i = 0, size = color.length; i < size; i++) {
            GradientDrawableWrapper drawableWrapper = new GradientDrawableWrapper();
            drawableWrapper.setCornerRadius(radius);
            if (isStroke) {
                drawableWrapper.setStroke(5, color[i]);
            } else {
                drawableWrapper.setColor(color[i]);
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
    public void setBackgroundSelectorRes(float radius, boolean isStroke, @ColorRes int... colorRes) {
        // Resource ids are resolved to color ints by ColorUtils.resColorToIntColor against this
        // view's Resources.
        setBackgroundSelector(radius, isStroke, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
    }

    @Override
    public void setTextColorRes(@ColorRes int resId) {
        // The single-argument getColor applies no theme.
        setTextColor(getResources().getColor(resId));
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }

    @Override
    public void setTextColorSelector(@ColorInt int... colors) {
        // Expects default then pressed, the order initializeStyle passes.
        setTextColor(new ColorStateSelector(colors).getColorStateList());
    }

    @Override
    public void setTextColorSelectorRes(@ColorRes int... colorRes) {
        setTextColor(new ColorStateSelector(ColorUtils.resColorToIntColor(getResources(), colorRes)).getColorStateList());
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }
}
