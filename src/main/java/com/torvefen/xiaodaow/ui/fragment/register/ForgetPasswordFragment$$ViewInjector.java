/*
 * Connects the forget-password layout to ForgetPasswordFragment in ButterKnife's injector form.
 * inject finds each required view by id, casts it into the matching fragment field, and attaches
 * debouncing click listeners that call getVerification and submit. reset clears those field
 * references again.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class ForgetPasswordFragment$$ViewInjector<T extends ForgetPasswordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_forget_password_phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.xi_forget_password_phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_verification, "field 'mVerificationView'");
    target.mVerificationView = finder.castView(view, R.id.xi_forget_password_verification, "field 'mVerificationView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_new_psw, "field 'mNewPasswordView'");
    target.mNewPasswordView = finder.castView(view, R.id.xi_forget_password_new_psw, "field 'mNewPasswordView'");
    // The same view is stored in mGetVerification and also receives the click listener below.
    view = finder.findRequiredView(source, R.id.xi_forget_password_get_verification, "field 'mGetVerification' and method 'getVerification'");
    target.mGetVerification = finder.castView(view, R.id.xi_forget_password_get_verification, "field 'mGetVerification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getVerification();
        }
      });
    // The OK button is only looked up for its click listener; no field holds it.
    view = finder.findRequiredView(source, R.id.xi_forget_password_ok, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
  }

  /**
   * Only the four field references are cleared; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mPhoneView = null;
    target.mVerificationView = null;
    target.mNewPasswordView = null;
    target.mGetVerification = null;
  }
}
