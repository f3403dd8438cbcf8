/*
 * Binds UpdatePasswordFragment's phone, code and new-password inputs and its get-code button, and
 * attaches debounced click listeners that call getVerification and submit. It extends the
 * PureFragment injector and calls super first so the base-class views are bound too, and reset
 * likewise clears the base-class fields before its own.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.torvefen.xiaodaow.R;

public class UpdatePasswordFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.UpdatePasswordFragment> extends com.torvefen.xiaodaow.base.fragment.PureFragment$$ViewInjector<T>  {

  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.xi_forget_password_phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.xi_forget_password_phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_verification, "field 'mVerificationView'");
    target.mVerificationView = finder.castView(view, R.id.xi_forget_password_verification, "field 'mVerificationView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_new_psw, "field 'mNewPasswordView'");
    target.mNewPasswordView = finder.castView(view, R.id.xi_forget_password_new_psw, "field 'mNewPasswordView'");
    // This view is both a field and a click target, so it is looked up once and the same instance
    // receives the listener.
    view = finder.findRequiredView(source, R.id.xi_forget_password_get_verification, "field 'mGetVerification' and method 'getVerification'");
    target.mGetVerification = finder.castView(view, R.id.xi_forget_password_get_verification, "field 'mGetVerification'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getVerification();
        }
      });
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
   * Only the four fields are nulled; the click listeners are left on their views.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mPhoneView = null;
    target.mVerificationView = null;
    target.mNewPasswordView = null;
    target.mGetVerification = null;
  }
}
