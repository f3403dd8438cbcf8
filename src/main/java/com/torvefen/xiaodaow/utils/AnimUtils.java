package com.torvefen.xiaodaow.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations: the pop of a tapped like button and a fade in.
 */
public class AnimUtils {

    /**
     * Grows the view by half around its centre and back, in 300 ms.
     */
    public static void animScale(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Fades the view in over the given milliseconds.
     */
    public static void animAlpha(Context context, View view, long duration) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
