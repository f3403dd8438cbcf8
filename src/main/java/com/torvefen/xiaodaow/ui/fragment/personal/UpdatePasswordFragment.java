/*
 * Screen for resetting the password with a phone number and a verification code. The phone field
 * may be filled and locked from the username argument. Requesting a code checks the phone format
 * and the network, calls the verification API, and on success starts a countdown that disables the
 * request button. Submitting checks phone, six-digit code and password in that order before
 * calling the reset API; a successful reset logs the user out, opens the login screen and posts a
 * finish event for the main screen. The timer is created in onCreate and released in onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.view.selector.SelectorTextView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.ReuseActivityHelper;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.FinishEvent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.internal.SimpleTimerChangedCallBack;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse;
import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.ReformTimer;
import com.torvefen.xiaodaow.utils.NetworkUtils;

import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

@Deprecated
public class UpdatePasswordFragment extends IRegisterBaseFragment {

    private final static String LOG_TAG = "ForgetPasswordFragment:";

    private static final boolean DEBUG = false;
    /**
     * Countdown length in seconds before another code can be requested.
     */
    static final long GET_VERIFICATION_TIME_OUT_SECOND = 60;

    @InjectView(R.id.xi_forget_password_phone)
    EditText mPhoneView;

    @InjectView(R.id.xi_forget_password_verification)
    EditText mVerificationView;

    @InjectView(R.id.xi_forget_password_new_psw)
    EditText mNewPasswordView;

    @InjectView(R.id.xi_forget_password_get_verification)
    SelectorTextView mGetVerification;

    /**
     * Its running state also guards getVerification and processTimer against starting a second
     * request or countdown.
     */
    ReformTimer mReformTimer;

    /**
     * Read from the username argument; when non-empty it fills and locks the phone field.
     */
    String mUsername;
    /**
     * Phone number whose code request came back with status 1.
     */
    String mCachePhone;


    @Override
    public int getContentView() {
        return R.layout.register_forget_password;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_update_password);

        // Ticks once per second for GET_VERIFICATION_TIME_OUT_SECOND seconds.
        mReformTimer = new ReformTimer(GET_VERIFICATION_TIME_OUT_SECOND, 1L, TimeUnit.SECONDS, true);
    }


    @Override
    protected void parserParams(Bundle args) {
        super.parserParams(args);
        // A missing key leaves mUsername null, which onViewCreated treats like an empty name.
        mUsername = args.getString("username");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A known username locks the phone field, so the code and the reset both go to that
        // number.
        if (!TextUtils.isEmpty(mUsername)) {
            mPhoneView.setText(mUsername);
            mPhoneView.setEnabled(false);
            mPhoneView.setFocusable(false);
        }
    }


    @OnClick(R.id.xi_forget_password_ok)
    void submit() {
        // Checks run in the order phone, six-digit code, password; only the first failure is
        // shown, and nothing is sent until all three pass.
        final String phone = mPhoneView.getText().toString();
        if (!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
        } else {
            final String verification = mVerificationView.getText().toString();
            if (!RegexUtils.matcherNumber(verification, 6)) {
                MaterialToast.makeText(getContext(), R.string.xs_verification_code_error).show();
            } else {
                final String password = mNewPasswordView.getText().toString();
                if (!RegexUtils.matcherPsw(password)) {
                    MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
                } else {
                    UserApi.resetPassword(phone, verification, password, getResetPasswordSubscriber());
                }
            }
        }
    }

    @OnClick(R.id.xi_forget_password_get_verification)
    void getVerification() {
        // Taps while the countdown runs are ignored, so no second code is requested before it
        // ends.
        if (!mReformTimer.isRunning()) {
            final String phone = mPhoneView.getText().toString();
            if (!RegexUtils.matcherPhone(phone)) {
                MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
            } else if (!NetworkUtils.hasNetwork()) {
                MaterialToast.makeText(getContext(), R.string.rc_network_error).show();
            } else {
                // The literal names the purpose of the code in the verification request.
                OverallApi.getVerification(phone, "reset_password", getVerificationSubscriber(phone));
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
                // Only status 1 caches the phone and starts the countdown; the server message is
                // shown in every case.
                if (verificationResponse.status == 1) {
                    mCachePhone = phone;
                    processTimer();
                }
                MaterialToast.makeText(getContext(), verificationResponse.msg).show();
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError error) {
                hideLoading();
                MaterialToast.makeText(getContext(), R.string.xs_get_verification_failure).show();
                // Restores the button label after a failed request.
                mGetVerification.setText(R.string.xs_get_verification_code);
            }
        };
    }


    private void processTimer() {
        // Keeps a second execute from starting while a countdown is active.
        if (!mReformTimer.isRunning())
            mReformTimer.execute(new SimpleTimerChangedCallBack() {
                @Override
                public void start() {
                    super.start();
                    // The button stays disabled and shown pressed for the whole countdown; end
                    // undoes both.
                    mGetVerification.setEnabled(false);
                    mGetVerification.setPressed(true);
                }

                @Override
                public void progress(long total, long progress) {
                    super.progress(total, progress);
                    // Puts the timer's progress value into the label on each tick.
                    mGetVerification.setText(getString(R.string.xs_$s_second_re_get, progress));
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

    @Override
    public void onDestroy() {
        // Stops the countdown first so no further ticks update the button, then frees and drops
        // the timer before the base class tears down.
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

                // Status 1 means the reset succeeded; any other status only shows the server
                // message.
                if (resultResponse.status == 1) {
                    // 登出该账户
                    AppStatusManager.getInstance().logout();

                    // 跳转重登
                    Intent intent = ReuseActivityHelper.builder(getContext())
                            .setFragment(LoginFragment.class).build();
                    // CLEAR_TOP removes activities above an existing login entry in the task; the
                    // posted finish event then lets subscribers of the main finish event close.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    EventBus.getDefault().post(FinishEvent.EVENT_MAIN_FINISH());
                }
            }

            @Override
            public void onFailure(RetrofitError retrofitError) {
                hideLoading();
                // A failed request shows a generic failure message instead of any server text.
                MaterialToast.makeText(getContext(), R.string.xs_update_password_failure).show();
            }
        };
    }
}
