package com.teldenex.framework.core.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that takes every touch, so nothing under it (for example a page still loading) can be
 * touched while it is shown.
 */
public class NoTouchLayout extends RelativeLayout {

    public NoTouchLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
