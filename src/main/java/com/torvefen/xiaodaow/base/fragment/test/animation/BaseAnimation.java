/*
 * Contract for effects that turn a view into the animators to play on it.
 */
package com.torvefen.xiaodaow.base.fragment.test.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
  Animator[] getAnimators(View view);
}
