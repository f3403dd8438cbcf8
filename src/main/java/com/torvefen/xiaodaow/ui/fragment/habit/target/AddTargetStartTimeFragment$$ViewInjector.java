/*
 * Wires AddTargetStartTimeFragment's two buttons through debouncing click listeners: the start-now
 * button to OnClickNow and the start-next-week button to OnClickNext. No view fields are bound, so
 * reset has nothing to clear.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

@SuppressWarnings("unchecked")
public class AddTargetStartTimeFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetStartTimeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws if the layout lacks that id, so both buttons must exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.xi_target_now, "method 'OnClickNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClickNow();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_target_next, "method 'OnClickNext'");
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
