/*
 * A ProgressBar whose indeterminate drawable is a MaterialLogoDrawable created in every
 * constructor. The animation starts when the bar is attached to a window, if not already running,
 * and stops when it is detached. start and stop let callers drive it in between.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torvefen.xiaodaow.ui.widget.drawable.MaterialLogoDrawable;

/**
 * {@link android.widget.ProgressBar} that uses a {@link MaterialLogoDrawable}
 * as its indeterminate drawable.
 */
public class MasterProgressBar extends ProgressBar {
    MaterialLogoDrawable mMaterialLogoDrawable;

    public MasterProgressBar(Context context) {
        super(context);
        initialize();
    }

    public MasterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MasterProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * This four-argument superclass constructor exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MasterProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }


    private void initialize() {
        mMaterialLogoDrawable = new MaterialLogoDrawable(getResources());
        setIndeterminateDrawable(mMaterialLogoDrawable);
    }

    public void start() {
        mMaterialLogoDrawable.start();
    }

    public void stop() {
        mMaterialLogoDrawable.stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking isRunning first avoids restarting an animation that start() already began.
        if (!mMaterialLogoDrawable.isRunning()) {
            mMaterialLogoDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMaterialLogoDrawable.isRunning()) {
            mMaterialLogoDrawable.stop();
        }
    }
}
