/*
 * A FrameLayout whose background switches between drawables built from color ints, color resources
 * or drawable resources. Every public setter ends in setBackgroundSelector(Drawable...), which
 * wraps the array in a DrawableStateSelector and installs it as the background. When the view is
 * inflated with attributes, applyAttributeSet fills the fields first and initializeStyle then
 * reads them, so the two calls must stay in that order. Colors become GradientDrawableWrapper
 * shapes with rounded corners, either filled or, with isBorder, stroked.
 */
package com.torvefen.library.view.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torvefen.library.R;
import com.torvefen.library.drawable.GradientDrawableWrapper;
import com.torvefen.xiaodaow.utils.ColorUtils;

public class SelectorFrameLayout extends FrameLayout {
    private final static boolean DEBUG = false;
    private static String LOG_TAG = "SelectorFrameLayout:";

    /**
     * Radius and border flag from XML; only initializeStyle uses them, because the public setters
     * take their own radius and isBorder arguments.
     */
    private float radius;
    private boolean isBorder;

    /**
     * Colors from XML, with 0 standing for an absent attribute, so a color whose int value is 0
     * (fully transparent black) cannot be set this way.
     */
    private int stateDefaultBackground;
    private int statePressedBackground;

    /**
     * No attributes are read here, so the view has no selector background until a setter is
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
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);

        stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, 0);
        statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, 0);

        radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
        isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder, false);

        // Every value is read before recycle, since the TypedArray must not be used once it is
        // recycled.
        typedArray.recycle();
    }

    private void initializeStyle() {
        // Both colors must be non-zero; with only one of them set, no selector is built. The
        // default color goes first in the array and the pressed color second.
        if (stateDefaultBackground != 0 && statePressedBackground != 0) {
            setBackgroundSelector(radius, isBorder, stateDefaultBackground, statePressedBackground);
        }
    }
    public void setBackgroundSelector(Drawable... selector) {
        // setBackground exists from API 16 (Jelly Bean); older versions need the older
        // setBackgroundDrawable, which does the same job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(new DrawableStateSelector(getContext(), selector));
        } else {
            super.setBackgroundDrawable(new DrawableStateSelector(getContext(), selector));
        }
    }

    public void setBackgroundSelectorDrawable(@DrawableRes int...draRes) {
        Drawable[] drawables = new Drawable[draRes.length];
        for (int i = 0; i < draRes.length; i++) {
            // Each id is resolved in order, so the drawables keep the order of the arguments; an
            // empty call yields an empty array.
            drawables[i] = getResources().getDrawable(draRes[i]);
        }
        setBackgroundSelector(drawables);
    }

    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        setBackgroundSelector(radius, false, colors);
    }

    /**
     * One shape per color, in argument order, so (r, false, grey, blue) gives a filled grey shape
     * then a filled blue one. With isBorder, each shape gets a stroke of width 5 in its color, and
     * no fill color is set here.
     */
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int...colors) {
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

    public void setBackgroundSelectorRes(float radius, @ColorRes int...colorRes) {
        setBackgroundSelectorRes(radius, false, colorRes);
    }


    /**
     * ColorUtils turns the resource ids into color ints, and then the color-int overload does the
     * rest.
     */
    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int...colorRes) {
        setBackgroundSelector(radius, isBorder, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }
}
