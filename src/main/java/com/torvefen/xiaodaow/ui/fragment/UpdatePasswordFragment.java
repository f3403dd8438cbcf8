/*
 * Lets a user reset their password with a verification code. getVerification checks the phone and
 * the network, then requests a code; on a success status the phone is recorded and a 60-second
 * countdown locks the get-code button. submit validates the phone, the code and the new password
 * in that order, then calls resetPassword. On a success status the user is logged out, the login
 * screen is opened and a finish event is posted. The timer is created in onCreate and torn down in
 * onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.ReuseActivityHelper;
import com.torvefen.xiaodaow.base.fragment.PureFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.FinishEvent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.internal.SimpleTimerChangedCallBack;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.ReformTimer;
import com.torvefen.xiaodaow.ui.widget.selector.SelectorTextView;
import com.torvefen.xiaodaow.utils.NetworkUtils;
import com.torvefen.library.utils.RegexUtils;

import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

public class UpdatePasswordFragment extends PureFragment {
    private static final String LOG_TAG = "ForgetPasswordFragment:";
    private static final boolean DEBUG = false;

    /**
     * Countdown span in seconds; the timer built in onCreate ticks once per second across it.
     */
    static final long GET_VERIFICATION_TIME_OUT_SECOND = 60l;

    @InjectView(R.id.xi_forget_password_phone)
    EditText mPhoneView;

    @InjectView(R.id.xi_forget_password_verification)
    EditText mVerificationView;

    @InjectView(R.id.xi_forget_password_new_psw)
    EditText mNewPasswordView;

    @InjectView(R.id.xi_forget_password_get_verification)
    SelectorTextView mGetVerification;

    ReformTimer mReformTimer;


    /**
     * Phone number that the last successful code request was sent to.
     */
    String mCachePhone;
    String mUsername;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_update_password);
        // One timer per fragment; its isRunning state is what blocks a second code request during
        // the countdown.
        mReformTimer = new ReformTimer(GET_VERIFICATION_TIME_OUT_SECOND, 1, TimeUnit.SECONDS, true);
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        mUsername = arg.getString("username");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-empty "username" argument prefills the phone field and locks it, so the code and
        // the reset both go to that number.
        if (!TextUtils.isEmpty(mUsername)) {
            mPhoneView.setText(mUsername);
            mPhoneView.setEnabled(false);
            mPhoneView.setFocusable(false);
        }
    }

    @OnClick(R.id.xi_forget_password_ok)
    void submit() {
        // Checks stop at the first failure with a toast: phone format, then
        // matcherNumber(verification, 6), then matcherPsw. resetPassword runs only when all three
        // pass.
        String phone = mPhoneView.getText().toString();
        if (!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
            return;
        }

        String verification = mVerificationView.getText().toString();
        if (!RegexUtils.matcherNumber(verification, 6)) {
            MaterialToast.makeText(getContext(), R.string.xs_verification_code_error).show();
            return;
        }

        String newPassword = mNewPasswordView.getText().toString();
        if (!RegexUtils.matcherPsw(newPassword)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }
        UserApi.resetPassword(phone, verification, newPassword, getResetPasswordSubscriber());
    }

    @OnClick(R.id.xi_forget_password_get_verification)
    void getVerification() {
        // Taps during a running countdown are ignored silently; otherwise a bad phone or no
        // network gets a toast and no request.
        if (!mReformTimer.isRunning()) {
            String phone = mPhoneView.getText().toString();
            if (RegexUtils.matcherPhone(phone)) {
                if (NetworkUtils.hasNetwork()) {
                    // The callback captures phone, so the number recorded on success is the one
                    // requested, not whatever the field holds later.
                    OverallApi.getVerification(phone, "reset_password", getVerificationSubscriber(phone));
                } else {
                    MaterialToast.makeText(getContext(), R.string.rc_network_error).show();
                }
            } else {
                MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
            }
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
            public void onSuccess(VerificationResponse verificationResponse) {
                // Only status 1 starts the countdown, but the server message is toasted for any
                // status.
                if (verificationResponse.status == 1) {
                    mCachePhone = phone;
                    processTimer();
                }
                MaterialToast.makeText(getContext(), verificationResponse.msg).show();
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                hideLoading();
                MaterialToast.makeText(getContext(), R.string.xs_get_verification_failure).show();
                // Restores the label after a failed request. No countdown was running when the
                // request began, so the button is still enabled.
                mGetVerification.setText(R.string.xs_get_verification_code);
            }
        };
    }

    private void processTimer() {
        // Prevents a second countdown if a success arrives while one is already running.
        if (!mReformTimer.isRunning()) {
            mReformTimer.execute(new SimpleTimerChangedCallBack() {
                @Override
                public void start() {
                    super.start();
                    // The button stays disabled and shown pressed for the whole countdown; end
                    // restores both along with the label.
                    mGetVerification.setEnabled(false);
                    mGetVerification.setPressed(true);
                }

                @Override
                public void progress(long total, long current) {
                    super.progress(total, current);
                    // Each tick rewrites the label with the timer's current value, formatted into
                    // xs_$s_second_re_get.
                    mGetVerification.setText(getString(R.string.xs_$s_second_re_get, current));
                }

                @Override
                public void end() {
                    super.end();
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
        // The timer is cancelled and recycled before super.onDestroy, then dropped from the field.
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
            public void onSuccess(ResultResponse baseResponse) {
                MaterialToast.makeText(getContext(), baseResponse.msg).show();
                hideLoading();
                // The server message is already shown for any status; only status 1 goes on to the
                // logout.
                if (baseResponse.status == 1) {
                    AppStatusManager.getInstance().logout();
                    Intent intent = ReuseActivityHelper.builder(getContext()).setFragment(LoginFragment.class).build();
                    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance
                    // of the target in the task before the main-finish event is posted.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    EventBus.getDefault().post(FinishEvent.EVENT_MAIN_FINISH());
                }
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                hideLoading();
                MaterialToast.makeText(getContext(), R.string.xs_update_password_failure).show();
            }
        };
    }
}
