/*
 * Binds the part-time form's views to PartTimeFragment's fields and routes taps on three layout
 * rows to its methods. inject looks up each view by id in source, casts it into the matching
 * target field, and attaches debouncing click listeners that call updateBeginTime, updateEndTime
 * and remove. reset clears only the four view fields.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class PartTimeFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.PartTimeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call is given a label naming the field or method it serves, so a
    // failed lookup can say what was being bound.
    view = finder.findRequiredView(source, R.id.xi_update_part_time_company, "field 'mCompanyInput'");
    target.mCompanyInput = finder.castView(view, R.id.xi_update_part_time_company, "field 'mCompanyInput'");
    view = finder.findRequiredView(source, R.id.xi_update_part_time_begin_time, "field 'mBeginTimeText'");
    target.mBeginTimeText = finder.castView(view, R.id.xi_update_part_time_begin_time, "field 'mBeginTimeText'");
    view = finder.findRequiredView(source, R.id.xi_update_part_time_end_time, "field 'mEndTimeText'");
    target.mEndTimeText = finder.castView(view, R.id.xi_update_part_time_end_time, "field 'mEndTimeText'");
    view = finder.findRequiredView(source, R.id.xi_update_part_time_description, "field 'mDescriptionInput'");
    target.mDescriptionInput = finder.castView(view, R.id.xi_update_part_time_description, "field 'mDescriptionInput'");
    // The begin-time row, not the begin-time text view, receives the tap, so the whole row opens
    // the picker.
    view = finder.findRequiredView(source, R.id.xi_update_part_time_begin_time_layout, "method 'updateBeginTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.updateBeginTime();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_update_part_time_end_time_layout, "method 'updateEndTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.updateEndTime();
        }
      });
    // The remove action is wired in both modes; PartTimeFragment hides its container in add mode
    // and also guards against a missing id.
    view = finder.findRequiredView(source, R.id.xi_update_part_time_remove_action, "method 'remove'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.remove();
        }
      });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mCompanyInput = null;
    target.mBeginTimeText = null;
    target.mEndTimeText = null;
    target.mDescriptionInput = null;
  }
}
