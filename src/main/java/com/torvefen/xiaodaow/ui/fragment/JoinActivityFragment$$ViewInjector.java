/*
 * Binds the join-activity fragment's views from a layout source: three fields are looked up by id,
 * checked and cast, and six row layouts get click listeners that call the fragment's matching
 * handler method. inject must run before the fragment touches those fields, and reset undoes only
 * the field assignments.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class JoinActivityFragment$$ViewInjector<T extends JoinActivityFragment> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's findRequiredView throws when an id is absent from the source, so the layout must
   * contain all nine ids. castView converts the found view to each field's declared type. The
   * quoted strings only name the member in that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_xi_join_act_custom_field_group, "field 'mFieldGroup'");
    target.mFieldGroup = finder.castView(view, R.id.xi_xi_join_act_custom_field_group, "field 'mFieldGroup'");
    view = finder.findRequiredView(source, R.id.xi_join_act_sysnc_personal_info_cb, "field 'mSynchronizedInfo'");
    target.mSynchronizedInfo = finder.castView(view, R.id.xi_join_act_sysnc_personal_info_cb, "field 'mSynchronizedInfo'");
    view = finder.findRequiredView(source, R.id.xi_join_act_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.xi_join_act_scroll_view, "field 'mScrollView'");
    // Each row uses ButterKnife's DebouncingOnClickListener, which drops a click that follows
    // another too quickly, so a fast double tap runs the handler once.
    view = finder.findRequiredView(source, R.id.xi_join_act_gender_layout, "method 'genderClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.genderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_join_act_school_layout, "method 'schoolClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.schoolClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_join_act_entrance_layout, "method 'entranceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.entranceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_join_act_birthday_layout, "method 'birthdayClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.birthdayClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_join_act_part_time_layout, "method 'partTimeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.partTimeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_join_act_project_layout, "method 'projectClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.projectClick();
        }
      });
  }

  /**
   * Clears only the three view fields. The click listeners stay on their views and keep
   * referencing target until those views are released.
   */
  @Override public void reset(T target) {
    target.mFieldGroup = null;
    target.mSynchronizedInfo = null;
    target.mScrollView = null;
  }
}
