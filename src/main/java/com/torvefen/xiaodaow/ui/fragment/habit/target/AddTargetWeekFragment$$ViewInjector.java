/*
 * Binds AddTargetWeekFragment's views. It looks up the seek bar, casts it to the field's type into
 * mBubbleSeekBar, and wires the next button to OnClickNext through a debouncing click listener.
 * reset clears the seek bar field.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

@SuppressWarnings("unchecked")
public class AddTargetWeekFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.target.AddTargetWeekFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the seek bar, so the field is set once inject
    // returns.
    view = finder.findRequiredView(source, R.id.xi_add_target_seek, "field 'mBubbleSeekBar'");
    target.mBubbleSeekBar = finder.castView(view, R.id.xi_add_target_seek, "field 'mBubbleSeekBar'");
    view = finder.findRequiredView(source, R.id.xi_add_target_next, "method 'OnClickNext'");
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
    target.mBubbleSeekBar = null;
  }
}
