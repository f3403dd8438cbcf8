/*
 * Maps the fraction through cosine: 1 at 0, about 0.54 at 1.
 */
package com.torvefen.xiaodaow.animator;

import android.view.animation.Interpolator;

public class ArcInterpolator implements Interpolator {
    @Override public float getInterpolation(float x) {
        return (float) Math.cos(x);
    }
}
