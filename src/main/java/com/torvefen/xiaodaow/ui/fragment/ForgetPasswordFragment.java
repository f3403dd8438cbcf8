/*
 * Lets a user reset a forgotten password by phone. Tapping get-verification checks the phone
 * number and requests a code with the purpose "reset_password". When the reply has status 1, a
 * 60-second ReformTimer disables the button and shows a countdown until it re-enables. submit
 * checks the phone, a six-digit code and the new password in that order, stops at the first
 * failure with a toast, and otherwise calls resetPassword, closing the fragment on status 1. Both
 * request callbacks show loading on start and hide it on success or failure. The timer is created
 * in onCreate and released in onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.base.fragment.PureFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.internal.SimpleTimerChangedCallBack;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.ReformTimer;
import com.torvefen.xiaodaow.ui.widget.selector.SelectorTextView;
import com.torvefen.library.utils.RegexUtils;

import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

public class ForgetPasswordFragment extends PureFragment {
    @InjectView(R.id.xi_forget_password_phone)
    EditText mPhoneView;
    @InjectView(R.id.xi_forget_password_verification)
    EditText mVerificationView;
    @InjectView(R.id.xi_forget_password_new_psw)
    EditText mNewPasswordView;

    @InjectView(R.id.xi_forget_password_get_verification)
    SelectorTextView mGetVerification;

    /**
     * Phone number of the last code request whose reply had status 1.
     */
    String mCachePhone;
    static final long GET_VERIFICATION_TIME_OUT_SECOND = 60;
    ReformTimer mReformTimer;

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "ForgetPasswordFragment:";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        setTitle(R.string.xs_find_password);

        // One timer is reused for every countdown. The isRunning checks on it keep a second
        // request or a second countdown from starting while one is active.
        mReformTimer = new ReformTimer(GET_VERIFICATION_TIME_OUT_SECOND, 1, TimeUnit.SECONDS, true);
    }

    @OnClick(R.id.xi_forget_password_ok)
    void submit() {
        String phone = mPhoneView.getText().toString();
        // Checks run in order, and each failure returns at once, so only the first problem is
        // reported.
        if (!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
            return;
        }
        String code = mVerificationView.getText().toString();
        // The code must be exactly six digits; for example, "12345" is rejected here.
        if (!RegexUtils.matcherNumber(code, 6)) {
            // 验证码 长度应该 6 ，数字
            MaterialToast.makeText(getContext(), R.string.xs_verification_code_error).show();
            return;
        }
        String npwd = mNewPasswordView.getText().toString();
        if (!RegexUtils.matcherPsw(npwd)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }

        UserApi.resetPassword(phone, code, npwd, getResetPasswordSubscriber());
    }

    @OnClick(R.id.xi_forget_password_get_verification)
    void getVerification() {
        // While the countdown runs, a tap does nothing: no toast and no request.
        if (!mReformTimer.isRunning()) {
            String phone = mPhoneView.getText().toString();
            if (!RegexUtils.matcherPhone(phone)) {
                MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
                return;
            }
            // The phone is captured for the callback, so a success records the number actually
            // sent even if the field is edited meanwhile.
            OverallApi.getVerification(phone, "reset_password", getVerificationSubscriber(phone));
        }
    }

    public RetrofitCallback<VerificationResponse> getVerificationSubscriber(final String phone) {
        return new RetrofitCallback<VerificationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(VerificationResponse resultResponse) {
                // Only status 1 starts the countdown. The server's msg is toasted whatever the
                // status.
                if (resultResponse.status == 1) {
                    mCachePhone = phone;
                    processTimer();
                }
                MaterialToast.makeText(getContext(), resultResponse.msg).show();
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                hideLoading();
                MaterialToast.makeText(getContext(), R.string.xs_get_verification_failure).show();
                // On failure the button label is restored so the user can try again.
                mGetVerification.setText(R.string.xs_get_verification_code);
            }
        };
    }

    private void processTimer() {
        if (!mReformTimer.isRunning()) {
            mReformTimer.execute(new SimpleTimerChangedCallBack() {
                @Override
                public void start() {
                    super.start();
                    // Disabled and shown as pressed, the button looks held down for the whole
                    // countdown.
                    mGetVerification.setEnabled(false);
                    mGetVerification.setPressed(true);
                }

                @Override
                public void progress(long total, long current) {
                    super.progress(total, current);
                    // current fills the placeholder; for example, 45 shows the re-get text with 45
                    // seconds.
                    mGetVerification.setText(getString(R.string.xs_$s_second_re_get, current));
                }

                @Override
                public void end() {
                    super.end();
                    // Restores the label and state that start changed, so another request can be
                    // made.
                    mGetVerification.setText(R.string.xs_get_verification_code);
                    mGetVerification.setEnabled(true);
                    mGetVerification.setPressed(false);
                }
            });
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void onDestroy() {
        // Cancelled before being recycled, so no callback touches the views after destruction. The
        // field is nulled because the timer is not reused.
        mReformTimer.cancel();
        mReformTimer.recycle();
        mReformTimer = null;
        super.onDestroy();
    }

    public RetrofitCallback<ResultResponse> getResetPasswordSubscriber() {
            return new RetrofitCallback<ResultResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                MaterialToast.makeText(getContext(), resultResponse.msg).show();
                hideLoading();
                // The message is toasted for any status, but only status 1 closes the screen. Any
                // other status leaves the form open for another attempt.
                if (resultResponse.status == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                hideLoading();
                // A network failure only toasts. The form keeps its input for a retry.
                MaterialToast.makeText(getContext(), R.string.xs_reset_password_failure).show();
            }
        };
    }
}
