package io.rong.imkit.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Shows and hides the banners above a conversation: they slide down from above their place while
 * fading in, and slide back up while fading out.
 */
public class AnimationController {

    public void slideFadeIn(final View view, long durationMillis, long delayMillis) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0, 1));
        run(view, set, durationMillis, delayMillis, View.VISIBLE);
    }

    public void slideFadeOut(final View view, long durationMillis, long delayMillis) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1));
        set.addAnimation(new AlphaAnimation(1, 0));
        run(view, set, durationMillis, delayMillis, View.GONE);
    }

    /**
     * The view is shown while it moves and takes the end visibility when the animation ends.
     */
    private void run(final View view, Animation animation, long durationMillis, long delayMillis,
                     final int endVisibility) {
        animation.setDuration(durationMillis);
        animation.setStartOffset(delayMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(endVisibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
