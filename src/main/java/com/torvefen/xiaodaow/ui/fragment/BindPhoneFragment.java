/*
 * Screen for binding a phone number with an SMS code and a new password. getVerification checks
 * the phone and asks OverallApi for a "binding" code. On status 1, a 60-second ReformTimer
 * disables the button and counts down on its label. submit validates the phone, the six-digit code
 * and the password before calling UserApi.bindPhone. A status-1 reply saves the phone as the
 * username and closes the screen. The timer is created in onCreate and is cancelled, recycled and
 * dropped in onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.PureFragment;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.internal.SimpleTimerChangedCallBack;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.ReformTimer;
import com.torvefen.library.view.selector.SelectorTextView;
import com.torvefen.library.utils.RegexUtils;

import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

public class BindPhoneFragment extends PureFragment{


    private static final String LOG_TAG = "BindPhoneFragment:";
    private static final boolean DEBUG = false;

    /**
     * Set to the number a code was sent to, once the code request reports status 1.
     */
    String mCachePhone;
    @InjectView(R.id.xi_bind_phone)
    EditText mPhoneView;
    @InjectView(R.id.xi_bind_phone_verification)
    EditText mVerificationView;
    @InjectView(R.id.xi_bind_phone_new_psw)
    EditText mNewPasswordView;
    @InjectView(R.id.xi_bind_phone_get_verification)
    SelectorTextView mGetVerification;

    ReformTimer mReformTimer;

    static final long GET_VERIFICATION_TIME_OUT_SECOND = 60;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_bind_phone_action);

        // Counts 60 one-second ticks. getVerification uses isRunning to ignore presses during the
        // count.
        mReformTimer = new ReformTimer(GET_VERIFICATION_TIME_OUT_SECOND,1, TimeUnit.SECONDS,true);
    }



    @OnClick(R.id.xi_bind_phone_ok)
    void submit() {
        final String phone = mPhoneView.getText().toString();
        if(!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
            return;
        }
        final String verification = mVerificationView.getText().toString();
        // The code must pass matcherNumber with length 6.
        if(!RegexUtils.matcherNumber(verification, 6)) {
            MaterialToast.makeText(getContext(), R.string.xs_verification_code_error).show();
            return;
        }
        String newPsw = mNewPasswordView.getText().toString();
        if(!RegexUtils.matcherPsw(newPsw)){
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }
        // On success, the callback reads the phone field again, so the saved username is whatever
        // the field holds at that time.
        UserApi.bindPhone(phone, verification, newPsw, getResetPasswordSubscriber());
    }


    @OnClick(R.id.xi_bind_phone_get_verification)
    void getVerification() {
        // While the countdown runs, a press does nothing, so no new code can be requested before
        // it ends.
        if(mReformTimer.isRunning()){
            return;
        }
        final String phone = mPhoneView.getText().toString();
        if(!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
            return;
        }
        RetrofitCallback<VerificationResponse> subscriber = getVerificationSubscriber(phone);
        // phone is captured by the callback, so mCachePhone records the exact number this request
        // used.
        OverallApi.getVerification(phone,"binding",subscriber);
    }

    public RetrofitCallback<VerificationResponse> getVerificationSubscriber(final String phone) {
        return new RetrofitCallback<VerificationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(VerificationResponse data) {
                // Only status 1 starts the countdown; the server message is shown for every
                // status.
                if(data.status == 1){
                    mCachePhone = phone;
                    processTimer();
                }
                MaterialToast.makeText(getContext(),data.msg).show();
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                hideLoading();
                MaterialToast.makeText(getContext(),R.string.xs_get_verification_failure).show();
                // Puts back the default button label after a network failure.
                mGetVerification.setText(R.string.xs_get_verification_code);
            }
        };
    }

    private void processTimer() {
        // The null check covers a code reply arriving after onDestroy; isRunning prevents
        // restarting a countdown already in progress.
        if(mReformTimer != null && !mReformTimer.isRunning()){
            mReformTimer.execute(new SimpleTimerChangedCallBack(){
                @Override
                public void start() {
                    super.start();
                    // The button stays disabled and shows its pressed look for the whole
                    // countdown; end restores both.
                    mGetVerification.setEnabled(false);
                    mGetVerification.setPressed(true);
                }
                @Override
                public void progress(long total, long current) {
                    super.progress(total, current);
                    // current fills the format argument of the countdown label on each tick.
                    mGetVerification.setText(getString(R.string.xs_$s_second_re_get,current));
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
        return R.layout.fragment_bind_phone;
    }


    @Override
    public void onDestroy() {
        // Stops the countdown before the timer is released and nulled for processTimer's check.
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
            public void onSuccess(ResultResponse data) {
                MaterialToast.makeText(getContext(), data.msg).show();
                hideLoading();
                // Only status 1 saves the username and finishes. Other statuses leave the form
                // open with the server message shown.
                if(data.status == 1){
                    String phone = mPhoneView.getText().toString();
                    AppStatusManager.getInstance().saveUsername(phone);
                    finish();
                }
            }

            @Override
            public void onFailure(RetrofitError throwable) {
                hideLoading();
                MaterialToast.makeText(getContext(),R.string.xs_bind_phone_failure).show();
            }
        };
    }
}
