package com.torvefen.xiaodaow.animator;

import com.nineoldandroids.animation.Animator;

/**
 * Every callback is empty, so subclasses override only the ones they need.
 */
public class SimpleAnimationListener implements Animator.AnimatorListener {
    @Override public void a(Animator animation) {
    }

    @Override public void b(Animator animation) {
    }

    @Override public void c(Animator animation) {
    }

    @Override public void d(Animator animation) {
    }
}
