/*
 * A centred TextView that stands for one ActionBar action. Its icon sits in the left compound
 * drawable, its background comes from a PressSelector, and listeners of the ActionBar types are
 * set as the view's own click and long-click listeners.
 */
package com.teldenex.framework.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldenex.framework.core.component.ActionBar;
import com.teldenex.framework.core.widget.PressSelector;

/**
 * The view of one ActionBar action: a text with an optional icon on its left.
 */
public class ActionView extends TextView {

    private PressSelector pressSelector;

    public ActionView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * A resource id of 0 leaves no icon.
     */
    public void setIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setIcon(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public PressSelector getPressSelector() {
        return pressSelector;
    }

    public void setPressSelector(PressSelector pressSelector) {
        this.pressSelector = pressSelector;
        // A new StateListDrawable is built on each call; null removes both the background and the
        // stored selector.
        setBackgroundDrawable(pressSelector != null ? pressSelector.toDrawable() : null);
    }

    public void setSize(int width, int height) {
        // Replaces any layout params with plain ones, so a parent's own params such as weights or
        // margins are dropped.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void setActionClickListener(ActionBar.ActionClickListener listener) {
        setOnClickListener(listener);
    }

    public void setActionLongClickListener(ActionBar.ActionLongClickListener listener) {
        setOnLongClickListener(listener);
    }
}
