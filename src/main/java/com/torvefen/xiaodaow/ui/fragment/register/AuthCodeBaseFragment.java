/*
 * Requests an SMS verification code for a phone number. After the request succeeds, it locks the
 * code button for a 60-second countdown. getSmsAuthCode checks the phone and calls
 * AuthApi.getVerification with a callback, and that callback's success path calls processTimer.
 * processTimer creates the single MyCount timer on first use and starts it if it is idle.
 * Subclasses supply the button through getAuthCodeView; the timer disables it, relabels it each
 * tick and restores it on finish. onDestroy cancels the timer.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse1;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public abstract class AuthCodeBaseFragment extends IRegisterBaseFragment {

    /**
     * Null until the first successful request, then reused for later countdowns, so a fragment has
     * at most one timer.
     */
    MyCount mReformTimer;

    public void getSmsAuthCode(String phone, String type) {
        // While a countdown is running, the call does nothing, so repeated taps cannot send a
        // second SMS before the 60 seconds end.
        if (this.mReformTimer == null || !this.mReformTimer.isRunning()) {

            // An invalid phone only shows a toast and sends no request.
            if (!RegexUtils.matcherPhone(phone)) {
                MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
                return;
            }

            AuthApi.getVerification(phone, type,
                    getVerificationSubscriber(phone));
        }
    }

    private RetrofitStateCallback<VerificationResponse1> getVerificationSubscriber(
            final String phone) {

        return new RetrofitStateCallback<VerificationResponse1>(this) {
                    @Override
                    public void onStart() {
                        AuthCodeBaseFragment.this.showLoading();
                    }

                    @Override
                    public void onSuccess(VerificationResponse1 verificationResponse) {
                        AuthCodeBaseFragment.this.hideLoading();
                        MaterialToast.makeText(AuthCodeBaseFragment.this.getContext(), R.string.xs_get_verification_success).show();
                        // The countdown starts only after the server confirms. On failure the
                        // button stays enabled, so the user can retry at once.
                        AuthCodeBaseFragment.this.processTimer();
                    }

                    @Override
                    public void onFailure(ResultResponse error) {
                        AuthCodeBaseFragment.this.hideLoading();
                        MaterialToast.makeText(AuthCodeBaseFragment.this.getContext(), error.error).show();
                    }
                };
    }

    private boolean isAuthRunning() {
        return this.mReformTimer != null && this.mReformTimer.isRunning();
    }

    public void processTimer() {
        if (this.mReformTimer == null) {
            // 60000 ms total with a 1000 ms interval gives about one label update per second for a
            // minute.
            this.mReformTimer = new MyCount(60000, 1000);
        }
        // Without this check, calling start again would restart the countdown from the full
        // minute.
        if (!this.mReformTimer.isRunning()) {
            this.mReformTimer.doStart();
        }

    }


    /**
     * May return null; every use in MyCount checks for null before touching the view.
     */
    public abstract TextView getAuthCodeView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from updating the view after the
        // fragment is gone.
        if (mReformTimer != null) {
            mReformTimer.cancel();
        }
    }

    class MyCount extends CountDownTimer {

        /**
         * CountDownTimer offers no running query, so this flag tracks it. doStart sets it and only
         * onFinish clears it.
         */
        private boolean mIsRunning = false;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void doStart() {
            mIsRunning = true;
            if (getAuthCodeView() != null) {
                getAuthCodeView().setEnabled(false);
                // The button stays disabled and drawn as pressed until onFinish reverses both.
                getAuthCodeView().setPressed(true);
            }
            super.start();
        }

        public boolean isRunning() {
            return mIsRunning;
        }

        @Override
        public void onFinish() {
            this.mIsRunning = false;
            if (getAuthCodeView() != null) {
                getAuthCodeView().setText(R.string.xs_get_verification_code);
                getAuthCodeView().setEnabled(true);
                getAuthCodeView().setPressed(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getAuthCodeView() != null) {
                // Integer division truncates, so 59999 ms remaining shows as 59 seconds.
                getAuthCodeView().setText(String.format(getString(R.string.xs_$s_second_re_get), (millisUntilFinished / 1000)));
            }
        }
    }
}
