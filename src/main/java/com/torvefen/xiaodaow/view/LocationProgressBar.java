/*
 * Spins itself endlessly as an ImageView-based progress indicator: start runs a rotation animator
 * built in the constructor and stop cancels it.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nineoldandroids.animation.ObjectAnimator;
import com.torvefen.xiaodaow.view.scaleview.ScaleImageView;

public class LocationProgressBar extends ScaleImageView {

    ObjectAnimator animator;

    long           duration = 1500;

    public LocationProgressBar(Context context, AttributeSet set) {
        super(context, set);
        initAnimator();
    }

    public LocationProgressBar(Context context) {
        this(context, null);
    }

    private void initAnimator() {
        // With one target value the animator takes the current rotation as its start, turns to 360
        // degrees over 1.5 s, and a repeat count of -1 repeats it until stop; cancel leaves the
        // view at its current angle.
        animator = ObjectAnimator.ofFloat(this, "rotation", 360.0F);
        animator.setDuration(duration);
        animator.setRepeatCount(-1);
    }

    public void start() {
        animator.start();
    }

    public void stop() {
        animator.cancel();
    }
}
