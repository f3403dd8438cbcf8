/*
 * Binds the phone-binding form's three input fields and the get-code button by id, and wires two
 * click handlers: the get-code button calls getVerification and the confirm button calls submit.
 * inject must run before the fragment reads the fields. reset nulls the four fields but leaves the
 * listeners in place.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvefen.xiaodaow.R;

public class BindPhoneFragment$$ViewInjector<T extends BindPhoneFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xi_bind_phone, "field 'mPhoneView'");
        target.mPhoneView = finder.castView(view, R.id.xi_bind_phone, "field 'mPhoneView'");
        view = finder.findRequiredView(source, R.id.xi_bind_phone_verification, "field 'mVerificationView'");
        target.mVerificationView = finder.castView(view, R.id.xi_bind_phone_verification, "field 'mVerificationView'");
        view = finder.findRequiredView(source, R.id.xi_bind_phone_new_psw, "field 'mNewPasswordView'");
        target.mNewPasswordView = finder.castView(view, R.id.xi_bind_phone_new_psw, "field 'mNewPasswordView'");
        // The get-code view is both a field and a click target, so one lookup serves both and the
        // description names both.
        view = finder.findRequiredView(source, R.id.xi_bind_phone_get_verification, "field 'mGetVerification' and method 'getVerification'");
        target.mGetVerification = finder.castView(view, R.id.xi_bind_phone_get_verification, "field 'mGetVerification'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.getVerification();
            }
        });
        // The confirm button has no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.xi_bind_phone_ok, "method 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.submit();
            }
        });
    }

    @Override public void reset(T target) {
        target.mPhoneView = null;
        target.mVerificationView = null;
        target.mNewPasswordView = null;
        target.mGetVerification = null;
    }
}
