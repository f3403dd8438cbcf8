/*
 * ButterKnife binder for BindPhoneFragment. It extends the PureFragment binder, so base fields are
 * bound and reset before this class's own fields. It binds the three input fields and the get-code
 * button. It wires debounced clicks: the get-code button to getVerification and the OK button to
 * submit.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.PureFragment$$ViewInjector;
import com.torvefen.library.view.selector.SelectorTextView;

public class BindPhoneFragment$$ViewInjector<T extends BindPhoneFragment> extends PureFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.xi_bind_phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.xi_bind_phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.xi_bind_phone_verification, "field 'mVerificationView'");
    target.mVerificationView = finder.castView(view, R.id.xi_bind_phone_verification, "field 'mVerificationView'");
    view = finder.findRequiredView(source, R.id.xi_bind_phone_new_psw, "field 'mNewPasswordView'");
    target.mNewPasswordView = finder.castView(view, R.id.xi_bind_phone_new_psw, "field 'mNewPasswordView'");
    view = finder.findRequiredView(source, R.id.xi_bind_phone_get_verification, "field 'mGetVerification' and method 'getVerification'");
    target.mGetVerification = finder.castView(view, R.id.xi_bind_phone_get_verification, "field 'mGetVerification'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVerification();
      }
    });
    // The OK button is only wired to submit; no field keeps it, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.xi_bind_phone_ok, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Clears the four view fields after the base reset; the click listeners stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mPhoneView = null;
    target.mVerificationView = null;
    target.mNewPasswordView = null;
    target.mGetVerification = null;
  }
}
