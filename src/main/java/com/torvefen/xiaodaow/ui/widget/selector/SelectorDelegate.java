/*
 * Builds pressed-state backgrounds and text colors for a view and hands them back to that view
 * through one of three callback interfaces. A static obtain overload picks the interface by the
 * static type of the view passed in. The private constructor reads SelectorView attributes, stores
 * the view in the matching field, then applies any colors declared in XML. Every later setter
 * turns its input (drawables, drawable ids, color ints or color ids) into a DrawableStateSelector
 * or a ColorStateList. It then routes the result through setBackground, setBackgroundDrawable or
 * setTextColor, which forward to whichever interface field is non-null.
 */
package com.torvefen.xiaodaow.ui.widget.selector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.torvefen.xiaodaow.R;
import com.torvefen.library.drawable.GradientDrawableWrapper;
import com.torvefen.xiaodaow.ui.widget.selector.internal.IBackgroundSelector;
import com.torvefen.xiaodaow.ui.widget.selector.internal.IBgAndTextColorSelector;
import com.torvefen.xiaodaow.ui.widget.selector.internal.ITextColorSelector;
import com.torvefen.xiaodaow.utils.ColorUtils;

public final class SelectorDelegate {

    /**
     * Colors read from XML. Color.TRANSPARENT doubles as "not set", so initializeStyle ignores a
     * pair unless both of its colors differ from it.
     */
    private int stateDefaultTextColor;
    private int statePressedTextColor;
    private int stateDefaultBackground;
    private int statePressedBackground;
    private float radius;
    private boolean isBorder;
    /**
     * Stroke width for bordered backgrounds. 2 stays in effect when the borderWidth attribute is
     * absent, because this initializer runs before applyAttributeSet and is passed there as the
     * default.
     */
    private float borderWidth = 2;
    /**
     * The constructors never set more than one of these three, choosing by the obtain overload
     * used; the forwarding methods test them in a fixed order.
     */
    private IBgAndTextColorSelector mIBgAndTextColorSelector;
    private ITextColorSelector mITextColorSelector;
    private IBackgroundSelector mIBackgroundSelector;

    /**
     * The short overloads pass 0 for defStyleAttr and defStyleRes, meaning no default style.
     * Overload resolution on the selector's static type decides which field is set, so a view
     * implementing two of the interfaces makes this call ambiguous unless it is cast.
     */
    public static SelectorDelegate obtain(Context context, IBgAndTextColorSelector selector, AttributeSet attrs) {
        return obtain(context, selector, attrs, 0);
    }

    public static SelectorDelegate obtain(Context context, IBgAndTextColorSelector selector, AttributeSet attrs, int defStyleAttr) {
        return obtain(context, selector, attrs, defStyleAttr, 0);
    }

    public static SelectorDelegate obtain(Context context, IBgAndTextColorSelector selector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new SelectorDelegate(context, selector, attrs, defStyleAttr, defStyleRes);
    }

    public static SelectorDelegate obtain(Context context, ITextColorSelector selector, AttributeSet attrs) {
        return obtain(context, selector, attrs, 0);
    }

    public static SelectorDelegate obtain(Context context, ITextColorSelector selector, AttributeSet attrs, int defStyleAttr) {
        return obtain(context, selector, attrs, defStyleAttr, 0);
    }

    public static SelectorDelegate obtain(Context context, ITextColorSelector selector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new SelectorDelegate(context, selector, attrs, defStyleAttr, defStyleRes);
    }

    public static SelectorDelegate obtain(Context context, IBackgroundSelector selector, AttributeSet attrs) {
        return obtain(context, selector, attrs, 0);
    }

    public static SelectorDelegate obtain(Context context, IBackgroundSelector selector, AttributeSet attrs, int defStyleAttr) {
        return obtain(context, selector, attrs, defStyleAttr, 0);
    }

    public static SelectorDelegate obtain(Context context, IBackgroundSelector selector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new SelectorDelegate(context, selector, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only reads attributes, so every selector field is still null when it returns.
     */
    private SelectorDelegate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        applyAttributeSet(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The selector is stored before initializeStyle because the style is delivered through
     * setBackground and setTextColor, which do nothing while all selector fields are null.
     */
    private SelectorDelegate(Context context, IBgAndTextColorSelector selector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr, defStyleRes);
        this.mIBgAndTextColorSelector = selector;
        initializeStyle();
    }

    private SelectorDelegate(Context context, ITextColorSelector selector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr, defStyleRes);
        this.mITextColorSelector = selector;
        initializeStyle();
    }

    private SelectorDelegate(Context context, IBackgroundSelector selector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr, defStyleRes);
        this.mIBackgroundSelector = selector;
        initializeStyle();
    }

    private void applyAttributeSet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Values resolve from attrs first, then the theme attribute defStyleAttr, then the style
        // defStyleRes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView, defStyleAttr, defStyleRes);
        if (typedArray != null) {
            stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, Color.TRANSPARENT);
            statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, Color.TRANSPARENT);
            stateDefaultTextColor = typedArray.getColor(R.styleable.SelectorView_stateDefaultTextColor, Color.TRANSPARENT);
            statePressedTextColor = typedArray.getColor(R.styleable.SelectorView_statePressedTextColor, Color.TRANSPARENT);
            // filletRadius and borderWidth are read with getFloat and passed on unconverted.
            radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
            borderWidth = typedArray.getFloat(R.styleable.SelectorView_borderWidth, borderWidth);
            isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder, false);
            typedArray.recycle();
        }
    }

    private void initializeStyle() {
        // Example: a default and a pressed color both set build two drawables in that order. If
        // either is left transparent, no background is set here and the view keeps its own.
        if (stateDefaultBackground != Color.TRANSPARENT && statePressedBackground != Color.TRANSPARENT) {
            setBackgroundSelector(radius, isBorder, stateDefaultBackground, statePressedBackground);
        }

        // Text colors follow the same both-or-nothing rule, independently of the background pair.
        if (stateDefaultTextColor != Color.TRANSPARENT && statePressedTextColor != Color.TRANSPARENT) {
            setTextColorSelector(stateDefaultTextColor, statePressedTextColor);
        }
    }

    public void setBackgroundSelector(Drawable... selector) {
        DrawableStateSelector drawableStateSelector = new DrawableStateSelector(selector);

        // View.setBackground exists from API 16, and older levels use the deprecated
        // setBackgroundDrawable. Both forward to the same selector field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawableStateSelector);
        } else {
            setBackgroundDrawable(drawableStateSelector);
        }
    }

    public void setBackgroundSelectorDrawable(@DrawableRes int... draRes) {
        // Does nothing when no selector view was stored, since there are then no Resources to load
        // from.
        if (getResources() != null) {
            Drawable[] drawables = new Drawable[draRes.length];

            for (int i = 0; i < draRes.length; i++) {
                drawables[i] = getResources().getDrawable(draRes[i]);
            }
            setBackgroundSelector(drawables);
        }
    }

    public void setBackgroundSelector(float radius, @ColorInt int... colors) {
        setBackgroundSelector(radius, false, colors);
    }

    /**
     * Builds one GradientDrawableWrapper per color, all with the same corner radius. In bordered
     * mode each draws a stroke of borderWidth truncated to int (2.9 becomes 2) in its color;
     * otherwise the color fills the shape. The radius and isBorder parameters shadow the fields,
     * so their XML values apply here only when passed in, but borderWidth always comes from the
     * field.
     */
    public void setBackgroundSelector(float radius, boolean isBorder, @ColorInt int... colors) {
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

    public void setBackgroundSelectorRes(float radius, @ColorRes int... colorRes) {
        setBackgroundSelectorRes(radius, false, colorRes);
    }

    public void setBackgroundSelectorRes(float radius, boolean isBorder, @ColorRes int... colorRes) {
        // ColorUtils converts the resource ids to color ints using the stored view's Resources,
        // then the color-int path runs.
        setBackgroundSelector(radius, isBorder, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }

    /**
     * The combined interface takes precedence over the background-only one. A view registered only
     * as a text color selector receives nothing.
     */
    public void setBackground(Drawable background) {

        if (mIBgAndTextColorSelector != null) {
            mIBgAndTextColorSelector.setBackground(background);
        } else if (mIBackgroundSelector != null) {
            mIBackgroundSelector.setBackground(background);
        }
    }

    public void setBackgroundDrawable(Drawable background) {

        if (mIBgAndTextColorSelector != null) {
            mIBgAndTextColorSelector.setBackgroundDrawable(background);
        } else if (mIBackgroundSelector != null) {
            mIBackgroundSelector.setBackgroundDrawable(background);
        }
    }

    /**
     * Same precedence as setBackground but with the text-only interface, so a background-only view
     * ignores text colors.
     */
    public void setTextColor(@ColorInt int color) {

        if (mIBgAndTextColorSelector != null) {
            mIBgAndTextColorSelector.setTextColor(color);
        } else if (mITextColorSelector != null) {
            mITextColorSelector.setTextColor(color);
        }
    }

    public void setTextColorRes(@ColorRes int resId) {
        // Like setBackgroundSelectorDrawable, it does nothing without Resources.
        if (getResources() != null) {
            setTextColor(getResources().getColor(resId));
        }
    }

    public void setTextColor(ColorStateList colors) {

        if (mIBgAndTextColorSelector != null) {
            mIBgAndTextColorSelector.setTextColor(colors);
        } else if (mITextColorSelector != null) {
            mITextColorSelector.setTextColor(colors);
        }
    }

    public void setTextColorSelector(@ColorInt int... colors) {
        // ColorStateSelector builds a ColorStateList from the colors in the given order, and it
        // replaces any color set earlier.
        setTextColor(new ColorStateSelector(colors).getColorStateList());
    }

    public void setTextColorSelectorRes(@ColorRes int... colorRes) {
        setTextColor(new ColorStateSelector(ColorUtils.resColorToIntColor(getResources(), colorRes)).getColorStateList());
    }

    /**
     * Asks the stored view for its Resources in the order combined, background, text. Returns null
     * when the selector passed to obtain was null.
     */
    public Resources getResources() {
        Resources resources = null;
        if (mIBgAndTextColorSelector != null) {
            resources = mIBgAndTextColorSelector.getResources();
        } else if (mIBackgroundSelector != null) {
            resources = mIBackgroundSelector.getResources();
        } else if (mITextColorSelector != null) {
            resources = mITextColorSelector.getResources();
        }
        return resources;
    }
}
