/*
 * An ImageButton that implements IBackgroundSelector and uses its background as a state selector
 * built from color ints, color resources or drawable resources. The overloads chain from resources
 * to color ints to shapes and then to setBackgroundSelector(Drawable...), which wraps everything
 * in one DrawableStateSelector. Constructors that receive an AttributeSet read the SelectorView
 * attributes and then apply them through initializeStyle, so the fields must be filled before that
 * call.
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
import android.widget.ImageButton;

import com.torvefen.library.R;
import com.torvefen.library.drawable.GradientDrawableWrapper;
import com.torvefen.xiaodaow.utils.ColorUtils;
import com.torvefen.library.view.selector.internal.IBackgroundSelector;

public class SelectorImageButton extends ImageButton  implements IBackgroundSelector {
    private final static boolean DEBUG = false;
    private static String LOG_TAG = "SelectorButton:";

    /**
     * Border settings from XML; they affect only the selector applied during construction.
     */
    private float radius;
    private boolean isBorder;

    /**
     * Background colors from XML; 0 is the value for a missing attribute, which is why
     * initializeStyle skips any color equal to 0.
     */
    private int stateDefaultBackground;
    private int statePressedBackground;

    private int stateDefaultTextColor;
    private int statePressedTextColor;

    /**
     * Without an AttributeSet nothing is read or applied, so a button made in code has no selector
     * until one of the setters runs.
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
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);

        // getColor gives the default 0 when the attribute is missing, which is how initializeStyle
        // tells whether it was set.
        stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, 0);
        statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, 0);
        stateDefaultTextColor = typedArray.getColor(R.styleable.SelectorView_stateDefaultTextColor, 0);
        statePressedTextColor = typedArray.getColor(R.styleable.SelectorView_statePressedTextColor, 0);

        radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
        isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder, false);

        // Recycling returns the TypedArray to the framework, so it happens only after the last
        // read.
        typedArray.recycle();
    }

    private void initializeStyle() {
        // The selector is built only when both background colors are non-zero. Say default is grey
        // and pressed is 0: nothing is applied and the button keeps the background it got from its
        // theme or style.
        if (stateDefaultBackground != 0 && statePressedBackground != 0) {
            setBackgroundSelector(radius, isBorder, stateDefaultBackground, statePressedBackground);
        }

    }

    @Override
    public void setBackgroundSelector(Drawable... selector) {
        // The Jelly Bean check picks setBackground on API 16 and later and the older
        // setBackgroundDrawable before it, so the same selector is installed on either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(new DrawableStateSelector(getContext(), selector));
        } else {
            super.setBackgroundDrawable(new DrawableStateSelector(getContext(), selector));
        }
    }

    @Override
    public void setBackgroundSelectorDrawable(@DrawableRes int...draRes) {
        // The resource ids are resolved one by one into an array of the same length and order,
        // which is then passed on as the state list.
        Drawable[] drawables = new Drawable[draRes.length];
        for (int i = 0; i < draRes.length; i++) {
            drawables[i] = getResources().getDrawable(draRes[i]);
        }
        setBackgroundSelector(drawables);
    }

    @Override
    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        setBackgroundSelector(radius, false, colors);
    }

    @Override
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int...colors) {
        // Each color gets its own new shape with the given corner radius. With isBorder, only a
        // stroke of width 5 in that color is set; otherwise the shape is filled with it. The array
        // order follows the colors, so the default color should come first.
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
    public void setBackgroundSelectorRes(float radius, @ColorRes int...colorRes) {
        setBackgroundSelectorRes(radius, false, colorRes);
    }

    @Override
    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int...colorRes) {
        // The resource ids become color ints through ColorUtils and then follow the color-int
        // overload.
        setBackgroundSelector(radius, isBorder, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }
}
