/*
 * Fades a view in by animating its alpha from a chosen start value up to 1; the default start of 0
 * means fully transparent.
 */
package com.torvefen.xiaodaow.base.fragment.test.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaInAnimation
    implements BaseAnimation
{

    private static final float DEFAULT_ALPHA_FROM = 0.f;
    private final float mFrom;

    public AlphaInAnimation()
    {
        this(DEFAULT_ALPHA_FROM);
    }

    public AlphaInAnimation(float from)
    {
        mFrom = from;
    }

    @Override
    public Animator[] getAnimators(View view)
    {
        // There is only one animator, so callers get a one-element array.
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f)};
    }
}
