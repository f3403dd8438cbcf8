/*
 * Gives a host view pressed and default selectors without subclassing SelectorButton. An obtain
 * overload, chosen at compile time by the host argument's declared type, builds an instance. The
 * instance reads the SelectorView attributes, including style defaults and a border width, stores
 * the host in one of three fields and then applies any complete color pairs. Every setter ends at
 * the host: background calls reach a combined or background-only host, and text color calls reach
 * a combined or text-only host. Calls the host cannot take are dropped. Resources also come from
 * the host.
 */
package com.torvefen.library.view.selector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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
import com.torvefen.library.view.selector.internal.IBackgroundSelector;
import com.torvefen.library.view.selector.internal.IBgAndTextColorSelector;
import com.torvefen.library.view.selector.internal.ITextColorSelector;

public final class SelectorDelegate {

    private int stateDefaultBackground;
    private int statePressedBackground;
    private int stateDefaultTextColor;
    private int statePressedTextColor;
    private boolean isBorder;
    private float radius;
    /**
     * Stroke width used when a stroke is requested; the borderWidth attribute overrides this
     * default of 2, and the value is truncated when stroking, so 2.7 draws as 2.
     */
    private float borderWidth = 2f;

    /**
     * At most one of these is set, by the constructor matching the obtain overload; the others
     * stay null.
     */
    private IBgAndTextColorSelector mIBgAndTextColorSelector;
    private IBackgroundSelector mIBackgroundSelector;
    private ITextColorSelector mITextColorSelector;

    //Background and TextColor
    public static SelectorDelegate obtain(Context context, IBgAndTextColorSelector iBgAndTextColorSelector, AttributeSet attrs) {
        return obtain(context, iBgAndTextColorSelector, attrs, 0);
    }

    /**
     * Overload chains fill defStyleAttr and defStyleRes with 0 when omitted.
     */
    public static SelectorDelegate obtain(Context context, IBgAndTextColorSelector iBgAndTextColorSelector, AttributeSet attrs, int defStyleAttr) {
        return obtain(context, iBgAndTextColorSelector, attrs, defStyleAttr, 0);
    }

    public static SelectorDelegate obtain(Context context, IBgAndTextColorSelector iBgAndTextColorSelector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new SelectorDelegate(context, iBgAndTextColorSelector, attrs, defStyleAttr, defStyleRes);
    }

    //Only TextColor
    public static SelectorDelegate obtain(Context context, ITextColorSelector iTextColorSelector, AttributeSet attrs) {
        return obtain(context, iTextColorSelector, attrs, 0);
    }

    public static SelectorDelegate obtain(Context context, ITextColorSelector iTextColorSelector, AttributeSet attrs, int defStyleAttr) {
        return obtain(context, iTextColorSelector, attrs, defStyleAttr, 0);
    }


    /**
     * Text-only host: background attributes are still read, but the background call in
     * initializeStyle finds no target.
     */
    public static SelectorDelegate obtain(Context context, ITextColorSelector iTextColorSelector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new SelectorDelegate(context, iTextColorSelector, attrs, defStyleAttr, defStyleRes);
    }

    //Only Background
    public static SelectorDelegate obtain(Context context, IBackgroundSelector iColorSelector, AttributeSet attrs) {
        return obtain(context, iColorSelector, attrs, 0);
    }

    public static SelectorDelegate obtain(Context context, IBackgroundSelector iColorSelector, AttributeSet attrs, int defStyleAttr) {
        return obtain(context, iColorSelector, attrs, defStyleAttr, 0);
    }


    /**
     * Background-only host: text color attributes are read but have nowhere to go.
     */
    public static SelectorDelegate obtain(Context context, IBackgroundSelector iColorSelector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new SelectorDelegate(context, iColorSelector, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads attributes only; no host is stored yet, so nothing can be applied here.
     */
    private SelectorDelegate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        applyAttributeSet(context, attrs, defStyleAttr, defStyleRes);
    }

    private SelectorDelegate(Context context, IBgAndTextColorSelector iBgAndTxtSelector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr, defStyleRes);
        // The host must be stored before initializeStyle, since every setter it calls reaches the
        // view through these fields; in the reverse order the XML styles would be dropped.
        this.mIBgAndTextColorSelector = iBgAndTxtSelector;
        initializeStyle();
    }

    private SelectorDelegate(Context context, ITextColorSelector iTextColorSelector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr, defStyleRes);
        this.mITextColorSelector = iTextColorSelector;
        initializeStyle();
    }

    private SelectorDelegate(Context context, IBackgroundSelector iColorSelector, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr, defStyleRes);
        this.mIBackgroundSelector = iColorSelector;
        initializeStyle();
    }

    private void applyAttributeSet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Unlike SelectorButton, the style arguments are passed, so a theme attribute or default
        // style supplies values the XML omits.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorView, defStyleAttr, defStyleRes);
        if (typedArray != null) {
            stateDefaultBackground = typedArray.getColor(R.styleable.SelectorView_stateDefaultBackground, 0);
            statePressedBackground = typedArray.getColor(R.styleable.SelectorView_statePressedBackground, 0);
            stateDefaultTextColor = typedArray.getColor(R.styleable.SelectorView_stateDefaultTextColor, 0);
            statePressedTextColor = typedArray.getColor(R.styleable.SelectorView_statePressedTextColor, 0);
            radius = typedArray.getFloat(R.styleable.SelectorView_filletRadius, 0);
            borderWidth = typedArray.getFloat(R.styleable.SelectorView_borderWidth, borderWidth);
            isBorder = typedArray.getBoolean(R.styleable.SelectorView_isBorder, false);
            typedArray.recycle();
        }
    }

    private void initializeStyle() {
        // Each pair needs both colors non-zero; a lone default or pressed color is ignored.
        if (stateDefaultBackground != 0 && statePressedBackground != 0) {
            setBackgroundSelector(radius, isBorder, new int[]{stateDefaultBackground, statePressedBackground});
        }
        if (stateDefaultTextColor != 0 && statePressedTextColor != 0) {
            setTextColorSelector(stateDefaultTextColor, statePressedTextColor);
        }
    }

    public void setBackgroundSelector(Drawable... selector) {
        // This constructor passes a null context, which DrawableStateSelector never reads; only
        // one or two drawables produce states.
        DrawableStateSelector drawableStateSelector = new DrawableStateSelector(selector);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawableStateSelector);
        } else {
            setBackgroundDrawable(drawableStateSelector);
        }
    }

    public void setBackgroundSelectorDrawable(@DrawableRes int... draRes) {
        // Returns when getResources yields null, for example when no host is stored.
        if (getResources() == null) return;
        Drawable drawables[] = new Drawable[draRes.length];
        for (int i = 0; i < draRes.length; i++) {
            drawables[i] = getResources().getDrawable(draRes[i]);
        }
        setBackgroundSelector(drawables);
    }

    public void setBackgroundSelector(float radius, @ColorInt int... color) {
        setBackgroundSelector(radius, false, color);
    }

    public void setBackgroundSelector(float radius, boolean isStroke, @ColorInt int... color) {
        Drawable drawables[] = new Drawable[color.length];
        for (int i = 0, size = color.length; i < size; i++) {
            // Example: radius 10, isStroke false, colors {A, B} give two filled rounded shapes, A
            // default and B pressed.
            GradientDrawableWrapper drawableWrapper = new GradientDrawableWrapper();
            drawableWrapper.setCornerRadius(radius);
            if (isStroke) {
                // Unlike the fixed width of 5 in SelectorButton, the width here comes from
                // borderWidth.
                drawableWrapper.setStroke((int) borderWidth, color[i]);
            } else {
                drawableWrapper.setColor(color[i]);
            }
            drawables[i] = drawableWrapper;
        }
        setBackgroundSelector(drawables);
    }

    public void setBackgroundSelectorRes(float radius, @ColorRes int... colorRes) {
        setBackgroundSelectorRes(radius, false, colorRes);
    }

    public void setBackgroundSelectorRes(float radius, boolean isStroke, @ColorRes int... colorRes) {
        // Color resources are resolved through ColorUtils.resColorToIntColor with the host's
        // Resources.
        setBackgroundSelector(radius, isStroke, ColorUtils.resColorToIntColor(getResources(), colorRes));
    }

    public void setBackground(Drawable background) {
        // A combined host takes priority; with a text-only host the background is dropped.
        if (mIBgAndTextColorSelector != null) {
            mIBgAndTextColorSelector.setBackground(background);
        } else if (mIBackgroundSelector != null) {
            mIBackgroundSelector.setBackground(background);
        }
    }

    public void setBackgroundDrawable(Drawable background) {//its API >= 16 don't invoke
        // Same host priority as setBackground.
        if (mIBgAndTextColorSelector != null) {
            mIBgAndTextColorSelector.setBackgroundDrawable(background);
        } else if (mIBackgroundSelector != null) {
            mIBackgroundSelector.setBackgroundDrawable(background);
        }
    }

    public void setTextColor(@ColorInt int color) {
        // Combined host first, then a text-only host; a background-only host ignores text colors.
        if (mIBgAndTextColorSelector != null) {
            mIBgAndTextColorSelector.setTextColor(color);
        } else if (mITextColorSelector != null) {
            mITextColorSelector.setTextColor(color);
        }
    }

    public void setTextColorRes(@ColorRes int resId) {
        // The single-argument getColor applies no theme.
        if (getResources() == null) return;
        setTextColor(getResources().getColor(resId));
    }

    public void setTextColor(ColorStateList colors) {
        if (mIBgAndTextColorSelector != null) {
            mIBgAndTextColorSelector.setTextColor(colors);
        } else if (mITextColorSelector != null) {
            mITextColorSelector.setTextColor(colors);
        }
    }

    public void setTextColorSelector(@ColorInt int... colors) {
        // Colors go default first, pressed second, the order initializeStyle uses.
        setTextColor(new ColorStateSelector(colors).getColorStateList());
    }

    public void setTextColorSelectorRes(@ColorRes int... colorRes) {
        setTextColor(new ColorStateSelector(ColorUtils.resColorToIntColor(getResources(), colorRes)).getColorStateList());
    }

    public Resources getResources() {
        // The first non-null host wins, in the same priority order as the setters; null when no
        // host is stored.
        return mIBgAndTextColorSelector != null ? mIBgAndTextColorSelector.getResources()
                : mIBackgroundSelector != null ? mIBackgroundSelector.getResources()
                : mITextColorSelector != null ? mITextColorSelector.getResources()
                : null;
    }
}
