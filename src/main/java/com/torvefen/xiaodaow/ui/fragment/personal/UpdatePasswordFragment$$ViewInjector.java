/*
 * Butter Knife binder for the password update screen: inject finds each bound view in source,
 * casts it into the target's fields, and routes the two buttons' clicks to getVerification and
 * submit; reset clears the view fields again.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.torvefen.xiaodaow.R;

// Generated code from Butter Knife. Do not modify!
public class UpdatePasswordFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.personal.UpdatePasswordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the binding
    // in that error.
    view = finder.findRequiredView(source, R.id.xi_forget_password_phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.xi_forget_password_phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_verification, "field 'mVerificationView'");
    target.mVerificationView = finder.castView(view, R.id.xi_forget_password_verification, "field 'mVerificationView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_new_psw, "field 'mNewPasswordView'");
    target.mNewPasswordView = finder.castView(view, R.id.xi_forget_password_new_psw, "field 'mNewPasswordView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_get_verification, "field 'mGetVerification' and method 'getVerification'");
    target.mGetVerification = finder.castView(view, R.id.xi_forget_password_get_verification, "field 'mGetVerification'");
    // DebouncingOnClickListener ignores clicks that follow too closely on a handled one, so a
    // quick double tap yields one call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getVerification();
        }
      });
    // The submit button has no field; only its click is bound.
    view = finder.findRequiredView(source, R.id.xi_forget_password_ok, "method 'submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }
  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mPhoneView = null;
    target.mVerificationView = null;
    target.mNewPasswordView = null;
    target.mGetVerification = null;
  }
}
