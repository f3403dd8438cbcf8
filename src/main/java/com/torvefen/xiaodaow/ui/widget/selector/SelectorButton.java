/*
 * A button whose background and text color switch between a normal and a pressed look. The
 * selectors come either from the SelectorView attributes read at inflation, or from setters that
 * take drawables, drawable IDs, colors or color IDs. Every background path ends in
 * setBackgroundSelector(Drawable...), which wraps the drawables in a DrawableStateSelector, and
 * every text path goes through ColorStateSelector. Values are always passed normal first, pressed
 * second.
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
import com.torvefen.xiaodaow.ui.view.style.FontStyleButton;
import com.torvefen.library.drawable.GradientDrawableWrapper;
import com.torvefen.xiaodaow.ui.widget.selector.internal.IBgAndTextColorSelector;
import com.torvefen.xiaodaow.utils.ColorUtils;

/**
 * SelectorButton
 */
public class SelectorButton extends FontStyleButton implements IBgAndTextColorSelector {

    private static String LOG_TAG = "SelectorButton:";
    private static final boolean DEBUG = false;


    /**
     * A button built from code this way reads no attributes and has no selector until a setter is
     * called.
     */
    public SelectorButton(Context context) {
        super(context);
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initializeStyle reads the fields that applyAttributeSet fills, so the two calls must
        // stay in this order.
        applyAttributeSet(context, attrs);
        initializeStyle();
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributeSet(context, attrs);
        initializeStyle();
    }

    /**
     * 样式缓冲:选择器颜色
     */
    private int stateDefaultBackground;
    /**
     * These color caches use 0 to mean the attribute was absent, so an attribute explicitly set to
     * fully transparent is also treated as unset.
     */
    private int statePressedBackground;
    private int stateDefaultTextColor;
    private int statePressedTextColor;

    /**
     * 样式缓冲:圆角半径
     */
    private float radius;

    /**
     * 样式式缓冲:
     * true: border stroke
     */
    private boolean isBorder;

    private void applyAttributeSet(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);

        /**
         * TypedArray#getColor(index, defValue) default is Color.TRANSPARENT
         */
        stateDefaultBackground = a.getColor(R.styleable.SelectorView_stateDefaultBackground, 0);
        statePressedBackground = a.getColor(R.styleable.SelectorView_statePressedBackground, 0);

        stateDefaultTextColor = a.getColor(R.styleable.SelectorView_stateDefaultTextColor, 0);
        statePressedTextColor = a.getColor(R.styleable.SelectorView_statePressedTextColor, 0);

        // The radius is read with getFloat, so it is taken as a plain number with no dimension
        // conversion.
        radius = a.getFloat(R.styleable.SelectorView_filletRadius, 0);

        isBorder = a.getBoolean(R.styleable.SelectorView_isBorder, false);

        // The TypedArray is recycled only after every value has been copied into the fields.
        a.recycle();
    }

    private void initializeStyle() {
        // Both colors of a pair must be nonzero; if only one is set, that pair is not applied at
        // all. The background uses the cached radius and border flag.
        if(stateDefaultBackground != 0 && statePressedBackground != 0) {
            setBackgroundSelector(radius, isBorder, stateDefaultBackground, statePressedBackground);
        }

        if(stateDefaultTextColor != 0 && statePressedTextColor != 0) {
            setTextColorSelector(stateDefaultTextColor, statePressedTextColor);
        }
    }

    @Override
    public void setBackgroundSelector(Drawable... selector) {

        // setBackground 在API 16上引入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists from API 16; older versions fall back to setBackgroundDrawable
            // with the same selector.
            super.setBackground(new DrawableStateSelector(getContext(), selector));
        } else {
            super.setBackgroundDrawable(new DrawableStateSelector(getContext(), selector));
        }
    }

    /**
     * XW Version Selector
     *
     * @param draRes 资源ID
     */
    @Override
    public void setBackgroundSelectorDrawable(@DrawableRes int...draRes) {
        // The drawables keep the argument order, so the first ID becomes the normal look and the
        // second the pressed look.
        Drawable[] drawables = new Drawable[draRes.length];
        for(int i = 0; i < draRes.length; i++) {
            drawables[i] = getResources().getDrawable(draRes[i]);
        }

        setBackgroundSelector(drawables);
    }

    /**
     * XW Version Selector
     *
     * @param radius    圆角半径
     * @param colors    只支持 @ColorInt 类型,Color.TRANSPARENT | Color.parseColor("#ffffff") | Color.argb()
     */
    @Override
    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        setBackgroundSelector(radius, false, colors);
    }

    /**
     * XW Version Selector
     *
     * @param radius    圆角半径
     * @param isBorder  是否镂空
     * @param colors    只支持 @ColorInt 类型,Color.TRANSPARENT | Color.parseColor("#ffffff") | Color.argb()
     *
     * 简单的Radius版本的Selector支持,自动构建Drawable
     */
    @Override
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int... colors) {
        // Each color becomes its own GradientDrawableWrapper with the same corner radius. It gets
        // setStroke(5, color) when isBorder is set and setColor(color) otherwise. For example,
        // colors white and gray give a white normal background and a gray pressed one.
        Drawable[] drawables = new Drawable[colors.length];
        for(int i = 0; i < colors.length; i++) {
            GradientDrawableWrapper drawableWrapper = new GradientDrawableWrapper();
            drawableWrapper.setCornerRadius(radius);
            if(isBorder) {
                drawableWrapper.setStroke(5, colors[i]);
            } else {
                drawableWrapper.setColor(colors[i]);
            }

            drawables[i] = drawableWrapper;
        }

        setBackgroundSelector(drawables);
    }

    /**
     * XW Version Selector
     *
     * @param radius
     * @param colorRes
     */
    @Override
    public void setBackgroundSelectorRes(float radius, @ColorRes int... colorRes) {
        setBackgroundSelectorRes(radius, false, colorRes);
    }

    /**
     * XW Version Selector
     *
     * @param radius
     * @param colorRes
     */
    @Override
    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int... colorRes) {
        // Color resource IDs are turned into color ints by ColorUtils.resColorToIntColor and then
        // take the color path above.
        setBackgroundSelector(radius, isBorder, ColorUtils.resColorToIntColor(this.getResources(), colorRes));
    }


    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public void setTextColorRes(@ColorRes int color) {
        // The resource ID resolves to a single color int, so this sets one color for all states.
        setTextColor(getResources().getColor(color));
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }

    @Override
    public void setTextColorSelector(@ColorInt int... colors) {
        // Colors go in normal, pressed order, and ColorStateSelector pairs each with its state.
        setTextColor(new ColorStateSelector(colors).getColorStateList());
    }

    @Override
    public void setTextColorSelectorRes(@ColorRes int... colorRes) {
        setTextColor(new ColorStateSelector(ColorUtils.resColorToIntColor(this.getResources(), colorRes)).getColorStateList());
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }

}
