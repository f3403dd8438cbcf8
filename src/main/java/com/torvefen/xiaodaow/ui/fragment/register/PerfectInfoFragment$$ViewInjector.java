/*
 * Connects the views of PerfectInfoFragment to its fields and click handlers through ButterKnife.
 * inject looks up each required view in source and casts it into the matching field of target. It
 * then attaches click listeners that call selectSchool, headerImage and submit on the target.
 * reset clears the seven view fields again. Field and handler names in the strings must match
 * those declared on the fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class PerfectInfoFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.register.PerfectInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field or method in the error ButterKnife reports when
    // a required view id is absent from source.
    view = finder.findRequiredView(source, R.id.xi_perfect_info_school, "field 'mSchoolText'");
    target.mSchoolText = finder.castView(view, R.id.xi_perfect_info_school, "field 'mSchoolText'");
    view = finder.findRequiredView(source, R.id.xi_perfect_info_gender, "field 'mGenderGroup'");
    target.mGenderGroup = finder.castView(view, R.id.xi_perfect_info_gender, "field 'mGenderGroup'");
    view = finder.findRequiredView(source, R.id.xi_perfect_info_specialty, "field 'mSpecialtyText'");
    target.mSpecialtyText = finder.castView(view, R.id.xi_perfect_info_specialty, "field 'mSpecialtyText'");
    view = finder.findRequiredView(source, R.id.xi_perfect_info_company, "field 'mCompanyText'");
    target.mCompanyText = finder.castView(view, R.id.xi_perfect_info_company, "field 'mCompanyText'");
    view = finder.findRequiredView(source, R.id.xi_perfect_info_job, "field 'mJobText'");
    target.mJobText = finder.castView(view, R.id.xi_perfect_info_job, "field 'mJobText'");
    // The two gender label views come from shared compound-button ids rather than from ids
    // prefixed for this screen, so the layout must contain exactly these ids.
    view = finder.findRequiredView(source, R.id.mci_compound_button_text, "field 'mMaleText'");
    target.mMaleText = finder.castView(view, R.id.mci_compound_button_text, "field 'mMaleText'");
    view = finder.findRequiredView(source, R.id.mci_compound_button_text2, "field 'mfemaleText'");
    target.mfemaleText = finder.castView(view, R.id.mci_compound_button_text2, "field 'mfemaleText'");
    // The local view is reused for each handler, and these clickable views are not stored on
    // target; only the listener keeps a reference to it.
    view = finder.findRequiredView(source, R.id.xi_perfect_info_school_layout, "method 'selectSchool'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // double tap does not start two submissions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectSchool();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_perfect_info_header, "method 'headerImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.headerImage();
        }
      });
    view = finder.findRequiredView(source, R.id.xi_perfect_info_ok, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the view fields are cleared; the listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mSchoolText = null;
    target.mGenderGroup = null;
    target.mSpecialtyText = null;
    target.mCompanyText = null;
    target.mJobText = null;
    target.mMaleText = null;
    target.mfemaleText = null;
  }
}
