/*
 * Wires the password-reset fragment's views and clicks. inject first lets the parent injector bind
 * its own views, then finds each required view in source by id, casts it into the matching
 * fragment field, and attaches debounced click listeners that call getVerification and submit.
 * reset clears the same four fields after the parent reset, so the fragment keeps no view
 * references once unbound. The fragment's handlers rely on these fields, so inject must run before
 * any of them.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.PureFragment$$ViewInjector;

public class ForgetPasswordFragment$$ViewInjector<T extends ForgetPasswordFragment> extends PureFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.xi_forget_password_phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.xi_forget_password_phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_verification, "field 'mVerificationView'");
    target.mVerificationView = finder.castView(view, R.id.xi_forget_password_verification, "field 'mVerificationView'");
    view = finder.findRequiredView(source, R.id.xi_forget_password_new_psw, "field 'mNewPasswordView'");
    target.mNewPasswordView = finder.castView(view, R.id.xi_forget_password_new_psw, "field 'mNewPasswordView'");
    // One lookup serves two purposes: the view is stored as mGetVerification and also receives the
    // listener that calls getVerification.
    view = finder.findRequiredView(source, R.id.xi_forget_password_get_verification, "field 'mGetVerification' and method 'getVerification'");
    target.mGetVerification = finder.castView(view, R.id.xi_forget_password_get_verification, "field 'mGetVerification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerification();
        }
      });
    // The OK button is looked up only to attach submit. It has no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.xi_forget_password_ok, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);
    // Only the fields set in inject are nulled. The listeners stay attached to the views
    // themselves.
    target.mPhoneView = null;
    target.mVerificationView = null;
    target.mNewPasswordView = null;
    target.mGetVerification = null;
  }
}
