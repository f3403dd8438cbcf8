/*
 * Implements all four Animator callbacks as no-ops, so a subclass overrides only the ones it
 * needs, as popScale does with onAnimationEnd.
 */
package com.torvefen.xiaodaow.animator;

import com.nineoldandroids.animation.Animator;

public class SimpleAnimationListener implements Animator.AnimatorListener {
    @Override public void onAnimationStart(Animator animation) {
    }

    @Override public void onAnimationEnd(Animator animation) {
    }

    @Override public void onAnimationCancel(Animator animation) {
    }

    @Override public void onAnimationRepeat(Animator animation) {
    }
}
