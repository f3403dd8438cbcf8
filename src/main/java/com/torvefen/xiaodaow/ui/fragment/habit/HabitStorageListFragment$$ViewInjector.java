/*
 * Binds HabitStorageListFragment's views as a ButterKnife.Injector. inject finds the list and the
 * tip image in source and stores them in the target's fields. It also routes clicks on the tip
 * image through a DebouncingOnClickListener to target.onClick. reset nulls both fields so the
 * target holds no views afterwards.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public class HabitStorageListFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.HabitStorageListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_comm_page_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xi_comm_page_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.first_tip_img, "field 'firstTip' and method 'onClick'");
    target.firstTip = finder.castView(view, R.id.first_tip_img, "field 'firstTip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view p0 is ignored, because the target's onClick takes no arguments.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.firstTip = null;
  }
}
