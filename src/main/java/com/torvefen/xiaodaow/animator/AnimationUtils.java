/*
 * Runs a three-stage view animation: the view slides in from the right, pops from 83% to full
 * size, then slides back out and is hidden. Each stage starts the next from its end callback, so
 * the steps always run in that order, taking about 1.3 seconds (500 + 300 + 500 ms).
 */
package com.torvefen.xiaodaow.animator;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimationUtils {

    /**
     * Slides the view in, scales it up, shows the next view and slides the view out again.
     */
    public static void slideInAndPop(final View view, final View nextView) {
        // X starts three of the view's own widths to the right and ends at its laid-out position;
        // Y does not move.
        Animation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        inAnim.setDuration(500);

        inAnim.setAnimationListener(new AndroidSimpleAnimationListener() {
            @Override public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                popScale(view, nextView);
            }
        });

        // The view is made visible first so the slide-in is drawn; a GONE view would not show it.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(inAnim);
    }

    static void popScale(final View view, final View nextView) {
        AnimatorSet set = new AnimatorSet();
        // The two play calls have no before or after link, so scaleX and scaleY run together from
        // 0.83 to 1.
        set.play(ObjectAnimator.ofFloat(view, "scaleX", 0.83F, 1));
        set.play(ObjectAnimator.ofFloat(view, "scaleY", 0.83F, 1));
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(300);
        set.addListener(new SimpleAnimationListener() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // nextView is optional; when it is null, only the slide-out follows.
                if (nextView != null) {
                    nextView.setVisibility(View.VISIBLE);
                }
                slideOut(view);
            }
        });
        set.start();
    }

    static void slideOut(final View view) {
        Animation outAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 3.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        outAnim.setDuration(500);

        outAnim.setAnimationListener(new AndroidSimpleAnimationListener() {
            @Override public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // A TranslateAnimation leaves the view's real position unchanged, so without GONE
                // the view would reappear in place after the slide-out.
                view.setVisibility(View.GONE);
            }
        });

        view.startAnimation(outAnim);
    }
}
