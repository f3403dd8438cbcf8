/*
 * Wires AddTargetDetainFragment's finish button to its OnClickNext method through a debouncing
 * click listener. No view fields are bound here, so reset has nothing to clear.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

@SuppressWarnings("unchecked")
public class AddTargetDetainFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetDetainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_add_target_over, "method 'OnClickNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClickNext();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
