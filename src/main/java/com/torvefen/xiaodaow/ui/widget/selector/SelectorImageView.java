/*
 * An ImageView whose image can come from a drawable resource or from several drawables combined in
 * a DrawableStateSelector. When the image was set from a resource id, dispatchSetPressed lowers
 * its alpha while pressed and restores it on release.
 */
package com.torvefen.xiaodaow.ui.widget.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelectorImageView extends ImageView {

    private static final boolean DEBUG = false;
    private boolean isSelector = false;
    private static final String LOG_TAG = "SelectorImageView:";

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
        // The flag is set only here and never cleared, so the pressed alpha change stays active
        // even after a later image comes from another setter.
        isSelector = true;
        super.setImageDrawable(getResources().getDrawable(drawable));
    }

    public void setImageDrawableSelector(Drawable... drawable) {
        super.setImageDrawable(new DrawableStateSelector(getContext(), drawable));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // With an int argument, ImageView's setAlpha(int) applies: 0xAA (170 of 255) while
        // pressed, and fully opaque 0xFF otherwise.
        if (isSelector) {
            if (pressed) {
                super.setAlpha(0xAA);
            } else {
                super.setAlpha(0xFF);
            }
        }
    }

}
