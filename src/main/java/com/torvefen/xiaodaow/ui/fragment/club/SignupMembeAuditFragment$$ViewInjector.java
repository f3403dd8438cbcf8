package com.torvefen.xiaodaow.ui.fragment.club;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvefen.library.widget.NumEditText;
import com.torvefen.xiaodaow.R;

public class SignupMembeAuditFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.club.SignupMembeAuditFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xi_feedback_content, "field 'mfeedbackText'");
    target.mfeedbackText = (NumEditText) finder.castView(view, R.id.xi_feedback_content, "field 'mfeedbackText'");
    view = (View) finder.findRequiredView(source, R.id.xi_edit_text_count, "field 'mtextcount'");
    target.mtextcount = (TextView) finder.castView(view, R.id.xi_edit_text_count, "field 'mtextcount'");
    view = (View) finder.findRequiredView(source, R.id.xi_title_hite, "field 'mtitlehite'");
    target.mtitlehite = (TextView) finder.castView(view, R.id.xi_title_hite, "field 'mtitlehite'");
    view = (View) finder.findRequiredView(source, R.id.xi_send_chk, "field 'mchkbox'");
    target.mchkbox = (CheckBox) finder.castView(view, R.id.xi_send_chk, "field 'mchkbox'");
    view = (View) finder.findRequiredView(source, R.id.xi_signup_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = (TextView) finder.castView(view, R.id.xi_signup_btn, "field 'mSubmitBtn'");
  }

  @Override public void reset(T target) {
    target.mfeedbackText = null;
    target.mtextcount = null;
    target.mtitlehite = null;
    target.mchkbox = null;
    target.mSubmitBtn = null;
  }
}
