package com.teldenex.framework.core.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The look of an action bar item: one drawable while pressed, another otherwise.
 */
public class PressSelector {

    private final Drawable normal;
    private final Drawable pressed;

    public PressSelector(Drawable normal, Drawable pressed) {
        this.normal = normal;
        this.pressed = pressed;
    }

    public Drawable toDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
