/*
 * Binds the fragment's views through Butter Knife. inject finds the list widget and stores it in
 * mListViewEx, then wires the add button to OnClickAdd through a debouncing listener. reset clears
 * the list reference.
 */
package com.torvefen.xiaodaow.ui.fragment.follow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class FollowHabitAddListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.follow.FollowHabitAddListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListViewEx'");
        target.mListViewEx = finder.castView(view, R.id.xi_comm_page_list, "field 'mListViewEx'");
        // The add view only gets a click listener and is not stored in a field, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.xi_follow_habit_add, "method 'OnClickAdd'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.OnClickAdd();
                }
            });
    }

    @Override public void reset(T target) {
        target.mListViewEx = null;
    }
}
