/*
 * Binds the habit record fragment's views to its fields and hooks up its click handlers, looking
 * each required view up by id with ButterKnife's Finder and casting it to the field's type. Two
 * clicks are routed to fragment methods through DebouncingOnClickListener. reset only nulls the
 * four fields, so listeners already set on the views stay attached.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;

public class HabitPublishRecordFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.habit.HabitPublishRecordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_pub_habit_record_sync_campus, "field 'mSwitchButton'");
    target.mSwitchButton = finder.castView(view, R.id.xi_pub_habit_record_sync_campus, "field 'mSwitchButton'");
    view = finder.findRequiredView(source, R.id.xi_pub_habit_record_content, "field 'mRecordTextView'");
    target.mRecordTextView = finder.castView(view, R.id.xi_pub_habit_record_content, "field 'mRecordTextView'");
    view = finder.findRequiredView(source, R.id.xi_pub_habit_gridview, "field 'mNoSlideGridView'");
    target.mNoSlideGridView = finder.castView(view, R.id.xi_pub_habit_gridview, "field 'mNoSlideGridView'");
    // This view gets both a field and a click handler, so one lookup serves both and the message
    // names both.
    view = finder.findRequiredView(source, R.id.xi_pub_habit_beautify, "field 'mBeautify' and method 'clickBeautify'");
    target.mBeautify = finder.castView(view, R.id.xi_pub_habit_beautify, "field 'mBeautify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBeautify();
        }
      });
    // The club layout gets only a click handler and no field, so nothing for it is cleared in
    // reset.
    view = finder.findRequiredView(source, R.id.xi_pub_habit_record_sync_club_layout, "method 'clickChooseSyncClub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickChooseSyncClub();
        }
      });
  }

  /**
   * Clears the injected field references so the fragment stops holding views once they are
   * dropped.
   */
  @Override public void reset(T target) {
    target.mSwitchButton = null;
    target.mRecordTextView = null;
    target.mNoSlideGridView = null;
    target.mBeautify = null;
  }
}
