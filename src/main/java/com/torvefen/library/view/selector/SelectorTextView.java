/*
 * A FontStyleTextView that can take both a state-selector background and a state-selector text
 * color. Background setters build shapes or drawables that setBackgroundSelector(Drawable...)
 * wraps in a DrawableStateSelector, and the text-color setters build a ColorStateSelector and pass
 * its ColorStateList to setTextColor. When the view is inflated with attributes, applyAttributeSet
 * fills every field before initializeStyle applies both selectors, and borderWidth must hold its
 * default before that read because the default is passed to getFloat.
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
import com.torvefen.library.view.style.FontStyleTextView;

public class SelectorTextView extends FontStyleTextView {

    private final static boolean DEBUG = false;
    private static String LOG_TAG = "SelectorButton:";

    private float radius;
    /**
     * Stroke width for border mode; 3 applies when the attribute is absent, and the value is cut
     * to an int when used, so 2.7 becomes 2.
     */
    private float borderWidth = 3;
    private boolean isBorder;

    /**
     * Background and text colors from XML; 0 marks a missing attribute, so a color whose value is
     * 0 cannot be set from XML.
     */
    private int stateDefaultBackground;
    private int statePressedBackground;

    private int stateDefaultTextColor;
    private int statePressedTextColor;

	/**
	 * No attributes are read, so neither selector exists until a setter is called.
	 */
	public SelectorTextView(Context context) {
		super(context);
	}

	public SelectorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        applyAttributeSet(context, attrs);
        initializeStyle();
    }

	public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        applyAttributeSet(context, attrs);
        initializeStyle();
	}

    private void applyAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);

        stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, 0);
        statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, 0);
        stateDefaultTextColor = typedArray.getColor(R.styleable.SelectorView_stateDefaultTextColor, 0);
        statePressedTextColor = typedArray.getColor(R.styleable.SelectorView_statePressedTextColor, 0);

        radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
        // The field's own value is the fallback, so a missing attribute keeps 3.
        borderWidth = typedArray.getFloat(R.styleable.SelectorView_borderWidth, borderWidth);
        isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder, false);

        // Recycled only after the last read, because a recycled TypedArray must not be read again.
        typedArray.recycle();
    }

    /**
     * The two selectors are independent: each needs both of its colors to be non-zero, so a view
     * can get a selector background and keep its plain text color, or the other way round.
     */
    private void initializeStyle() {
        if (stateDefaultBackground != 0 && statePressedBackground != 0) {
            setBackgroundSelector(radius, isBorder, stateDefaultBackground, statePressedBackground);
        }
        if (stateDefaultTextColor != 0 && statePressedTextColor != 0) {
            setTextColorSelector(stateDefaultTextColor, statePressedTextColor);
        }
    }

    public void setBackgroundSelector(Drawable... selector) {
        // setBackground exists from API 16 on; earlier versions install the same selector through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(new DrawableStateSelector(getContext(), selector));
        } else {
            super.setBackgroundDrawable(new DrawableStateSelector(getContext(), selector));
        }
    }

    public void setBackgroundSelectorDrawable(@DrawableRes int...draRes) {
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
     * Shapes follow the color order, so (8, true, grey, blue) gives two outlines with corner
     * radius 8, one grey and one blue. The stroke width comes from borderWidth, which is fixed
     * when the view is constructed and has no setter.
     */
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int...colors) {
        Drawable[] drawables = new Drawable[colors.length];
        for (int i = 0; i < colors.length; i++) {
            GradientDrawableWrapper drawableWrapper = new GradientDrawableWrapper();
            drawableWrapper.setCornerRadius(radius);
            if (isBorder) {
                drawableWrapper.setStroke((int) borderWidth, colors[i]);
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


    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int...colorRes) {
        setBackgroundSelector(radius, isBorder, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }


    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    public void setTextColorRes(@ColorRes int resId) {
        // The color is resolved from resources and passed on as one plain color, which replaces
        // any text color selector.
        setTextColor(getResources().getColor(resId));
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }

    /**
     * The colors, default first, go to a ColorStateSelector, and its ColorStateList becomes the
     * text color, so the color follows the view's state.
     */
    public void setTextColorSelector(@ColorInt int... colors) {
        setTextColor(new ColorStateSelector(colors).getColorStateList());
    }

    public void setTextColorSelectorRes(@ColorRes int... colorRes) {
        // Resource ids are converted by ColorUtils first and then go through the same
        // ColorStateSelector path as the color-int overload.
        setTextColor(new ColorStateSelector(ColorUtils.resColorToIntColor(getResources(), colorRes)).getColorStateList());
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }

}
