/*
 * Grows a view into place by scaling both axes from a start factor to full size, starting from
 * half size by default.
 */
package com.torvefen.xiaodaow.base.fragment.test.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation implements BaseAnimation {

  private static final float DEFAULT_SCALE_FROM = .5f;
  private final float mFrom;

  public ScaleInAnimation() {
    this(DEFAULT_SCALE_FROM);
  }

  public ScaleInAnimation(float from) {
    mFrom = from;
  }

  @Override
  public Animator[] getAnimators(View view) {
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f);
    // Both axes share the same start value, so the view keeps its aspect ratio while growing; from
    // 0.5, each side doubles.
    return new ObjectAnimator[] { scaleX, scaleY };
  }
}
