/*
 * Implements Animation.AnimationListener with empty callbacks, so a subclass overrides only the
 * events it needs.
 */
package com.torvefen.xiaodaow.animator;

import android.view.animation.Animation;

public class AndroidSimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
