/*
 * Binds the audit screen's message field, character counter, hint label, SMS checkbox and submit
 * button to their views by id, and reset sets all five back to null. Each view is required, so
 * injection fails if the layout lacks any of these ids. The fragment reads these fields only after
 * inject has run.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

public class SignupMembeAuditFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.SignupMembeAuditFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_feedback_content, "field 'mfeedbackText'");
    target.mfeedbackText = finder.castView(view, R.id.xi_feedback_content, "field 'mfeedbackText'");
    view = finder.findRequiredView(source, R.id.xi_edit_text_count, "field 'mtextcount'");
    target.mtextcount = finder.castView(view, R.id.xi_edit_text_count, "field 'mtextcount'");
    view = finder.findRequiredView(source, R.id.xi_title_hite, "field 'mtitlehite'");
    target.mtitlehite = finder.castView(view, R.id.xi_title_hite, "field 'mtitlehite'");
    view = finder.findRequiredView(source, R.id.xi_send_chk, "field 'mchkbox'");
    target.mchkbox = finder.castView(view, R.id.xi_send_chk, "field 'mchkbox'");
    view = finder.findRequiredView(source, R.id.xi_signup_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.xi_signup_btn, "field 'mSubmitBtn'");
  }

  /**
   * After reset the fragment must not touch any of these fields until inject runs again.
   */
  @Override public void reset(T target) {
    target.mfeedbackText = null;
    target.mtextcount = null;
    target.mtitlehite = null;
    target.mchkbox = null;
    target.mSubmitBtn = null;
  }
}
