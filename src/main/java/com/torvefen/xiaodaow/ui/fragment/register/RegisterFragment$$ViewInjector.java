/*
 * Binds the registration fragment's views and click handlers. Each view is looked up by resource
 * id in the source, cast into the target's field, and given a debounced click listener that calls
 * a target method. inject must run after the layout exists, because findRequiredView throws when
 * an id is missing. Five views are stored in fields; the register button and the three agreement
 * views get listeners only. reset later clears the field references.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class RegisterFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.register.RegisterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xi_register_phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.xi_register_phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.xi_register_verification, "field 'mVerificationView'");
    target.mVerificationView = finder.castView(view, R.id.xi_register_verification, "field 'mVerificationView'");
    view = finder.findRequiredView(source, R.id.xi_register_password, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.xi_register_password, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.xi_register_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.xi_register_name, "field 'mNameView'");
    // One view serves both a field and a handler, so the description string names both; it is only
    // used in the error message if the view is missing.
    view = finder.findRequiredView(source, R.id.xi_register_get_verification, "field 'mGetVerification' and method 'getVerification'");
    target.mGetVerification = finder.castView(view, R.id.xi_register_get_verification, "field 'mGetVerification'");
    // Butterknife's debouncing listener drops clicks that arrive before the current click is
    // released, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVerification();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_register_action, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_register_user_services_agreement_text, "method 'xdwUSAText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.xdwUSAText();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_register_user_services_agreement_icon, "method 'xdwUSAIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.xdwUSAIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_register_user_services_agreement, "method 'xdwUSA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.xdwUSA();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mPhoneView = null;
    target.mVerificationView = null;
    target.mPasswordView = null;
    target.mNameView = null;
    target.mGetVerification = null;
  }
}
