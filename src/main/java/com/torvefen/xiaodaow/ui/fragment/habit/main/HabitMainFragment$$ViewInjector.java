/*
 * Binds the gift image of HabitMainFragment after the parent binder has run. It looks up the
 * required view, stores it in mPushGift and sends clicks to morningGift. reset clears the field
 * again.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class HabitMainFragment$$ViewInjector<T extends HabitMainFragment> extends BaseHabitFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so that the inherited views are bound before this subclass adds
    // its own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.xi_gift_push, "field 'mPushGift' and method 'morningGift'");
    target.mPushGift = finder.castView(view, R.id.xi_gift_push, "field 'mPushGift'");
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps calls morningGift
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.morningGift();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mPushGift = null;
  }
}
