/*
 * Password-reset screen. The user enters a phone number, requests a code, then enters the code and
 * a new password and submits. submit checks the phone, then the code, then the password, and stops
 * at the first failure with a toast. Only when all three pass does it call AuthApi.resetPassword;
 * success closes the screen. Requesting a code goes through the base class's getSmsAuthCode.
 * getAuthCodeView hands mGetVerification to the base countdown, so that button is the one it
 * locks.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.view.selector.SelectorTextView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

/**
 * 忘记密码
 */
public class ForgetPasswordFragment extends AuthCodeBaseFragment {
    private final static String LOG_TAG = "ForgetPasswordFragment:";
    private final static boolean DEBUG = false;
    final static long GET_VERIFICATION_TIME_OUT_SECOND = 60;

    /**
     * Filled by the generated injector, which assigns these fields directly, so they are not
     * private.
     */
    @InjectView(R.id.xi_forget_password_phone) EditText mPhoneView;
    @InjectView(R.id.xi_forget_password_verification) EditText mVerificationView;
    @InjectView(R.id.xi_forget_password_new_psw) EditText mNewPasswordView;
    @InjectView(R.id.xi_forget_password_get_verification) SelectorTextView mGetVerification;

    @Override
    public int getContentView() {
        return R.layout.register_forget_password;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_find_password);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @OnClick(R.id.xi_forget_password_ok)
    void submit() {
        // The phone is read again at submit time, so it may differ from the number the code was
        // sent to.
        String phone = mPhoneView.getText().toString();
        if (!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
            return;
        }

        String auth = mVerificationView.getText().toString();
        // The code is checked with RegexUtils.matcherNumber and a length argument of 6 before any
        // request is made.
        if (!RegexUtils.matcherNumber(auth, 6)) {
            MaterialToast.makeText(getContext(), R.string.xs_verification_code_error).show();
            return;
        }

        String newPassword = mNewPasswordView.getText().toString();
        if (!RegexUtils.matcherPsw(newPassword)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }

        // Reached only when all three checks passed; each failed check returns early with its own
        // toast.
        AuthApi.resetPassword(phone,
                auth,
                newPassword,
                getResetPasswordSubscriber());

    }

    public RetrofitStateCallback<ResultResponse> getResetPasswordSubscriber() {
        return new RetrofitStateCallback<ResultResponse>(this) {

            @Override
            public void onStart() {
                // Unlike the verification callback in the base class, this one runs the parent
                // onStart before showing the loading indicator.
                super.onStart();
                ForgetPasswordFragment.this.showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                ForgetPasswordFragment.this.hideLoading();
                MaterialToast.makeText(ForgetPasswordFragment.this.getContext(), R.string.xs_reset_password_success).show();
                // Success closes the screen right after the toast.
                ForgetPasswordFragment.this.finish();
            }

            @Override
            public void onFailure(ResultResponse error) {
                ForgetPasswordFragment.this.hideLoading();
                // The toast text comes from the response's error field via toString.
                MaterialToast.makeText(ForgetPasswordFragment.this.getContext(), error.error.toString()).show();
            }
        };
    }

    @OnClick(R.id.xi_forget_password_get_verification)
    void getVerification() {
        String phone = mPhoneView.getText().toString();
        // The literal "reset_password" is passed through getSmsAuthCode as the type argument of
        // AuthApi.getVerification.
        getSmsAuthCode(phone, "reset_password");

    }

    @Override
    public TextView getAuthCodeView() {
        // Null before injection and after reset; the base class checks for null before each use.
        return this.mGetVerification;
    }
}
