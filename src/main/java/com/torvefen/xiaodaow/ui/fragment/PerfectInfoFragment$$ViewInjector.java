/*
 * Connects a PerfectInfoFragment to its layout. inject looks up each required view in source
 * through finder, casts it and stores it in one of the target's four input fields. It then gives
 * the school row, header and OK views click listeners that call selectSchool, headerImage and
 * submit on the target. The quoted labels name the field or method that each lookup serves.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class PerfectInfoFragment$$ViewInjector<T extends PerfectInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_perfect_info_school, "field 'mSchoolText'");
    target.mSchoolText = finder.castView(view, R.id.xi_perfect_info_school, "field 'mSchoolText'");
    view = finder.findRequiredView(source, R.id.xi_perfect_info_gender, "field 'mGenderGroup'");
    target.mGenderGroup = finder.castView(view, R.id.xi_perfect_info_gender, "field 'mGenderGroup'");
    view = finder.findRequiredView(source, R.id.xi_perfect_info_company, "field 'mCompanyText'");
    target.mCompanyText = finder.castView(view, R.id.xi_perfect_info_company, "field 'mCompanyText'");
    view = finder.findRequiredView(source, R.id.xi_perfect_info_job, "field 'mJobText'");
    target.mJobText = finder.castView(view, R.id.xi_perfect_info_job, "field 'mJobText'");
    view = finder.findRequiredView(source, R.id.xi_perfect_info_school_layout, "method 'selectSchool'");
    // Each listener is a DebouncingOnClickListener, and doClick ignores the clicked view and calls
    // the target method directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_perfect_info_header, "method 'headerImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.headerImage();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_perfect_info_ok, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Only the four fields are cleared, so the three click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mSchoolText = null;
    target.mGenderGroup = null;
    target.mCompanyText = null;
    target.mJobText = null;
  }
}
