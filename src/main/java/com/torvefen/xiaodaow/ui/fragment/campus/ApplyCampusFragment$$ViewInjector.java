/*
 * Connects the four clickable rows of the apply form to the fragment. For each row, it finds the
 * view in source through the finder and attaches a listener that passes the click to the matching
 * handler on target; the finder fails if the view is missing, naming the handler in its message.
 * reset does nothing because no view references are stored on target.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ApplyCampusFragment$$ViewInjector<T extends ApplyCampusFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for each row, because each listener captures only target, not
    // the view.
    view = finder.findRequiredView(source, R.id.xi_apply_master_form_gender, "method 'onGenderClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens at most one dialog or
    // child screen.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onGenderClick();
          }
        });
    view = finder.findRequiredView(source, R.id.xi_apply_master_form_enrollment_year, "method 'onEnrollmentClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onEnrollmentClick();
          }
        });
    view = finder.findRequiredView(source, R.id.xi_apply_master_form_club, "method 'onClubClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClubClick();
          }
        });
    view = finder.findRequiredView(source, R.id.xi_apply_master_form_reason, "method 'onReasonClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onReasonClick();
          }
        });
  }

  @Override public void reset(T target) {
  }
}
