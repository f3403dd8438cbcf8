/*
 * A text view that shows a pressed-state background and text color built from colors, color
 * resources or drawables. applyAttributeSet stores the layout colors in fields, and
 * initializeStyle then applies them, so both AttributeSet constructors run the two in that order.
 * Colors become GradientDrawableWrapper shapes with one corner radius, wrapped in a
 * DrawableStateSelector, while text colors become a ColorStateList through ColorStateSelector.
 * Resource-ID variants resolve to ints and then reuse the int variants.
 */
package com.torvefen.xiaodaow.ui.widget.selector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.torvefen.xiaodaow.R;
import com.torvefen.library.view.style.FontStyleTextView;
import com.torvefen.library.drawable.GradientDrawableWrapper;
import com.torvefen.xiaodaow.utils.ColorUtils;

public class SelectorTextView extends FontStyleTextView {

    private static final boolean DEBUG = false;
    private static       String  LOG_TAG = "SelectorButton:";

    /**
     * Instances made from code get no attribute parsing or initial styling, so the fields keep
     * their defaults until a setter runs.
     */
    public SelectorTextView(Context context) {
        super(context);
    }

    public SelectorTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }

    /**
     * Colors for the two states; 0 means the attribute was absent, and initializeStyle then skips
     * the background.
     */
    private @ColorInt int stateDefaultBackground;
    private @ColorInt int statePressedBackground;

    private @ColorInt int stateDefaultTextColor;
    private @ColorInt int statePressedTextColor;

    /**
     * Corner radius from filletRadius; borderWidth stays 3 unless the attribute sets it, and is
     * truncated to int when used as a stroke width.
     */
    private float radius;
    private float borderWidth = 3;
    private boolean isBorder;

    private void applyAttributeSet(Context context, AttributeSet attrs) {
        // A missing color reads as 0 so initializeStyle can tell it was unset; recycle at the end
        // releases the TypedArray, which must not be read afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);
        stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, 0);
        statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, 0);

        stateDefaultTextColor = typedArray.getColor(R.styleable.SelectorView_stateDefaultTextColor, 0);
        statePressedTextColor = typedArray.getColor(R.styleable.SelectorView_statePressedTextColor, 0);

        radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
        borderWidth = typedArray.getFloat(R.styleable.SelectorView_borderWidth, borderWidth);

        isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder,false);

        typedArray.recycle();
    }

    private void initializeStyle() {
        // Both colors of a pair must be non-zero, so one missing color disables the whole pair and
        // fully transparent black (0x00000000) cannot be chosen through attributes.
        if (stateDefaultBackground == 0 || statePressedBackground == 0) {
            // 背景不需要
        } else {
            // Colors go in the order default, pressed, and the isBorder field picks stroke or
            // fill.
            setBackgroundSelector(radius, isBorder,stateDefaultBackground, statePressedBackground);
        }

        if (stateDefaultTextColor == 0 || statePressedTextColor == 0) {
            // 文字的颜色不需要
        } else {
            setTextColorSelector(stateDefaultTextColor, statePressedTextColor);
        }
    }

    //
    // 背景的设置
    //

    /**
     * setBackgroundSelector
     * @param selector selector
     */
    public void setBackgroundSelector(Drawable... selector) {
        // setBackground exists only from Jelly Bean (API 16), so older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(new DrawableStateSelector(getContext(), selector));
        } else {
            super.setBackgroundDrawable(new DrawableStateSelector(getContext(), selector));
        }
    }

    /**
     * setBackgroundSelectorDrawable
     * @param draRes 资源
     */
    public void setBackgroundSelectorDrawable(@DrawableRes int... draRes) {
        // Resources are resolved in the given order so each position matches the drawable passed
        // on.
        Drawable[] dras = new Drawable[draRes.length];
        for (int i = 0; i < draRes.length; i ++) {
            dras[i] = getResources().getDrawable(draRes[i]);
        }
        setBackgroundSelector(dras);
    }

    /**
     * setBackgroundSelector
     * @param radius radius
     * @param colors colors
     */
    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        setBackgroundSelector(radius, false, colors);
    }
    public void setBackgroundSelector(float radius,boolean isBorder,@ColorInt int... colors) {

        // Each color becomes its own shape with the same radius, e.g. radius 8 and colors {A, B}
        // give two rounded drawables. In border mode the shape gets only a stroke of width (int)
        // borderWidth in that color; otherwise a solid fill.
        Drawable[] ds = new Drawable[colors.length];
        for (int i = 0; i < colors.length; i ++) {
            GradientDrawableWrapper gBackground = new GradientDrawableWrapper();
            gBackground.setCornerRadius(radius);
            if (isBorder) {
                gBackground.setStroke((int)borderWidth,colors[i]);
            }else {
                gBackground.setColor(colors[i]);
            }

            ds[i] = gBackground;
        }
        setBackgroundSelector(ds);
    }

    /**
     * setBackgroundSelectorRes
     * @param radius radius
     * @param colorRes colorRes
     */
    public void setBackgroundSelectorRes(float radius, @ColorRes int... colorRes) {
        setBackgroundSelectorRes(radius, false, colorRes);
    }

    public void setBackgroundSelectorRes(float radius,boolean isBorder, @ColorRes int... colorRes) {
        setBackgroundSelector(radius, isBorder, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }

    //
    // 字体的设置
    //

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    public void setTextColorRes(@ColorRes int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }

    /**
     * setTextColorSelector
     * @param colors colors
     */
    public void setTextColorSelector(@ColorInt int... colors) {
        // Builds a ColorStateList from the colors in the order given and applies it through the
        // ColorStateList overload.
        setTextColor(new ColorStateSelector(colors).getColorStateList());
    }


    /**
     * setTextColorSelectorRes
     * @param colorRes colorRes
     */
    public void setTextColorSelectorRes(@ColorRes int... colorRes) {
        setTextColor(new ColorStateSelector(ColorUtils.resColorToIntColor(getResources(), colorRes)).getColorStateList());
    }
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }
}
