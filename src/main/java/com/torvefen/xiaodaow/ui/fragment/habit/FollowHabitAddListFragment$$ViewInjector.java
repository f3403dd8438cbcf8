/*
 * Binds FollowHabitAddListFragment's views from a source view: inject finds the required list and
 * add button, stores the cast list in mListViewEx, and routes debounced clicks on the add button
 * to OnClickAdd. Each description string is what findRequiredView is given for a missing required
 * view.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class FollowHabitAddListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.FollowHabitAddListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
    target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
    view = finder.findRequiredView(source, R.id.xi_follow_habit_add, "method 'OnClickAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClickAdd();
        }
      });
  }

  /**
   * Only the list field is cleared; the click listener stays on the button view.
   */
  @Override public void reset(T target) {
    target.mListViewEx = null;
  }
}
