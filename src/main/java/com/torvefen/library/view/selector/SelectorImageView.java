/*
 * An ImageView whose image can be set either as one drawable resource, which fades while pressed,
 * or as a DrawableStateSelector built from several drawables. The isSelector flag links the
 * resource setter to dispatchSetPressed: it is set only by the resource overload, and once it is
 * set every change of pressed state changes the view's alpha.
 */
package com.torvefen.library.view.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelectorImageView extends ImageView {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "SelectorImageView:";

    /**
     * Set by the resource overload and never cleared, so the dimming stays on even after a later
     * call to the varargs overload.
     */
    private boolean isSelector = false;

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageDrawableSelector(@DrawableRes int drawable) {
        isSelector = true;
        super.setImageDrawable(getResources().getDrawable(drawable));
    }

    /**
     * The drawables go to a DrawableStateSelector, and isSelector is not changed, so this overload
     * adds no alpha dimming of its own.
     */
    public void setImageDrawableSelector(Drawable...drawable) {
        super.setImageDrawable(new DrawableStateSelector(getContext(), drawable));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * View.setPressed calls this method on each change of pressed state. The int literal selects
     * ImageView's 0–255 alpha overload, so 170 shows the image at about two thirds opacity and 255
     * shows it fully opaque.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (isSelector) {
            if (pressed) {
                super.setAlpha(170);
            } else {
                super.setAlpha(255);
            }
        }
    }
}
