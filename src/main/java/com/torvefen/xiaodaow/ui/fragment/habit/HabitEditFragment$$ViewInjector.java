/*
 * Binds HabitEditFragment's clicks for ButterKnife. After the drag-list parent's bindings, the
 * required view xi_follow_habit_add is looked up, and its clicks call target.addHabit() through a
 * debouncing listener that drops rapid repeat taps.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.fragment.dynamic.draglist.DragListFragment$$ViewInjector;

public class HabitEditFragment$$ViewInjector<T extends HabitEditFragment> extends DragListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.xi_follow_habit_add, "method 'addHabit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addHabit();
        }
      });
  }

  @Override public void reset(T target) {
    // This class binds no fields, so reset only delegates.
    super.reset(target);

  }
}
