/*
 * Binds the registration screen's views into RegisterFragment and routes its clicks to the
 * fragment's handlers. inject looks up each required view in source. It casts the phone, code,
 * password and name fields and the get-code button into the target's fields. It then attaches
 * click listeners that call getVerification, register, xdwUSAText, xdwUSAIcon and xdwUSA. reset
 * clears only the five view fields and leaves the listeners set on the views.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.selector.SelectorTextView;

public class RegisterFragment$$ViewInjector<T extends com.torvefen.xiaodaow.ui.fragment.RegisterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the description
    // string is used in that error message.
    view = finder.findRequiredView(source, R.id.xi_register_phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, R.id.xi_register_phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.xi_register_verification, "field 'mVerificationView'");
    target.mVerificationView = finder.castView(view, R.id.xi_register_verification, "field 'mVerificationView'");
    view = finder.findRequiredView(source, R.id.xi_register_password, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.xi_register_password, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.xi_register_name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.xi_register_name, "field 'mNameView'");
    // The get-code button is both stored in a field and given a click listener, so its lookup
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.xi_register_get_verification, "field 'mGetVerification' and method 'getVerification'");
    target.mGetVerification = finder.castView(view, R.id.xi_register_get_verification, "field 'mGetVerification'");
    // DebouncingOnClickListener drops taps that arrive right after an earlier one, so a quick
    // double tap makes only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.getVerification();
      }
    });
    // The register, agreement text, agreement icon and agreement link views are never stored; only
    // their listeners tie them to the target.
    view = finder.findRequiredView(source, R.id.xi_register_action, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_register_user_services_agreement_text, "method 'xdwUSAText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.xdwUSAText();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_register_user_services_agreement_icon, "method 'xdwUSAIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.xdwUSAIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.xi_register_user_services_agreement, "method 'xdwUSA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.xdwUSA();
      }
    });
  }

  @Override public void reset(T target) {
    target.mPhoneView = null;
    target.mVerificationView = null;
    target.mPasswordView = null;
    target.mNameView = null;
    target.mGetVerification = null;
  }
}
