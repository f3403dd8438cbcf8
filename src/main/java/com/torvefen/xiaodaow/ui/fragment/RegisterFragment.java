/*
 * Runs the phone-number registration screen: it requests a verification code, checks the form,
 * registers the account, then logs in and hands the login result to the identity-choice screen. A
 * ReformTimer built in onCreate gates code requests: while it runs, getVerification does nothing
 * and the button shows a countdown. register checks the fields in a fixed order and stops at the
 * first failure with a toast. A status 1 register reply starts a login, and the login callback
 * caches the result and opens Register_IdChoose_Fragment. mAgreeUSA holds the agreement checkbox
 * state, toggled by the icon and text clicks.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.ErrorHandlerCallback;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.internal.SimpleTimerChangedCallBack;
import com.torvefen.xiaodaow.model.domain.ApproveResponse;
import com.torvefen.xiaodaow.model.domain.RegisterResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.ReformTimer;
import com.torvefen.xiaodaow.ui.widget.selector.SelectorTextView;
import com.torvefen.library.utils.RegexUtils;

import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

public class RegisterFragment extends BaseFragment {


    private static final String LOG_TAG = "RegisterFragment:";
    private static final boolean DEBUG = false;

    @InjectView(R.id.xi_register_phone) EditText mPhoneView;
    @InjectView(R.id.xi_register_verification) EditText mVerificationView;
    @InjectView(R.id.xi_register_password) EditText mPasswordView;
    @InjectView(R.id.xi_register_name) EditText mNameView;
    @InjectView(R.id.xi_register_get_verification) SelectorTextView mGetVerification;
    /**
     * After a successful code request the button stays disabled for this many seconds, with the
     * timer ticking once per second.
     */
    static final long GET_VERIFICATION_TIME_OUT_SECOND = 60;
    ReformTimer mReformTimer;
    String mCachePhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_register);
        // Built once per fragment instance and released in onDestroy; getVerification and
        // processTimer both read isRunning, so it must exist before any click.
        mReformTimer = new ReformTimer(GET_VERIFICATION_TIME_OUT_SECOND, 1, TimeUnit.SECONDS, true);
    }

    @OnClick(R.id.xi_register_get_verification)
    void getVerification(){
        // While a countdown runs the tap is ignored with no toast, so a second code cannot be
        // requested within the timeout.
        if (!mReformTimer.isRunning()){
            String phone = mPhoneView.getText().toString();
            if (!RegexUtils.matcherPhone(phone)){
                MaterialToast.makeText(getContext(), R.string.xs_please_input_phone).show();
            }else {
                // The second argument tags the request as a registration code. The phone is also
                // passed to the callback so it can be recorded once the server accepts it.
                OverallApi.getVerification(phone, "register", getVerificationSubscriber(phone));
            }
        }
    }

    public RetrofitCallback<VerificationResponse> getVerificationSubscriber(final String phone) {
        return new RetrofitCallback<VerificationResponse>() {

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(VerificationResponse verificationResponse) {
                hideLoading();
                // Only status 1 starts the countdown. Any other status leaves the button usable
                // and shows the server's message, so the user can retry at once.
                if (verificationResponse.status == 1){
                    mCachePhone = phone;
                    processTimer();
                }else {
                    MaterialToast.makeText(getContext(), verificationResponse.msg).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // A transport failure restores the button label and does not start the timer.
                MaterialToast.makeText(getContext(), R.string.xs_get_verification_failure).show();
                mGetVerification.setText(R.string.xs_get_verification_code);
                hideLoading();
            }
        };
    }

    private void processTimer(){
        // This is checked again because the timer starts only on success, so two requests sent
        // before the first reply can both succeed; the second one then finds the timer already
        // running.
        if (!mReformTimer.isRunning()){
            mReformTimer.execute(new SimpleTimerChangedCallBack(){
                @Override
                public void start() {
                    super.start();
                    // Disabled and pressed together, the button looks held down and ignores taps
                    // for the whole countdown.
                    mGetVerification.setEnabled(false);
                    mGetVerification.setPressed(true);
                }

                @Override
                public void progress(long total, long current) {
                    super.progress(total, current);
                    // Each tick formats the current count into the label; a tick with current 42
                    // shows the retry text with 42 in it.
                    mGetVerification.setText(getString(R.string.xs_$s_second_re_get, current));
                }

                @Override
                public void end() {
                    super.end();
                    // Restores the initial label and re-enables the button, after which
                    // getVerification can request again.
                    mGetVerification.setText(R.string.xs_get_verification_code);
                    mGetVerification.setEnabled(true);
                    mGetVerification.setPressed(false);
                }
            });
        }
    }





   /**
    * Starts true, so the agreement counts as accepted until the icon or text is tapped; register
    * refuses while it is false.
    */
   boolean mAgreeUSA = true;
    @OnClick(R.id.xi_register_action)
    void register(){
        // Checks run in this order: agreement, phone format, six-digit code, password rule,
        // non-empty name, nickname rule. The first failing check shows a toast and returns, so
        // each tap reports only one error.
        if (!mAgreeUSA){
            MaterialToast.makeText(getContext(), "请勾选同意示例网服务条款").show();
            return;
        }
        String phone = mPhoneView.getText().toString();
        if (!RegexUtils.matcherPhone(phone)){
            MaterialToast.makeText(getContext(), "请填写正确的手机号").show();
            return;
        }
        String verification = mVerificationView.getText().toString();
        if (!RegexUtils.matcherNumber(verification, 6)){
            MaterialToast.makeText(getContext(), R.string.xs_verification_code_error).show();
            return;
        }
        String password = mPasswordView.getText().toString();
        if (!RegexUtils.matcherPsw(password)){
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }
        String name = mNameView.getText().toString();
        if(TextUtils.isEmpty(name)){
            MaterialToast.makeText(getContext(), R.string.xs_please_input_name).show();
            return;
        }
        if(RegexUtils.matcherNickname(name)==false){
            MaterialToast.makeText(getContext(), "昵称长度需小于10个汉字或20个英文字母").show();
            return;
        }

        // The request goes out only when every check passes; getRegisterSubscriber handles the
        // reply.
        UserApi.register(phone, password, name, verification, getRegisterSubscriber());

    }

    @OnClick(R.id.xi_register_user_services_agreement_text)
    void xdwUSAText(){
        // Tapping the text has the same effect as tapping the icon.
        xdwUSAIcon();
    }

    @OnClick(R.id.xi_register_user_services_agreement_icon)
    void xdwUSAIcon(){
        // Toggles acceptance. Unchecking hides the icon and switches the text to the
        // select-and-agree prompt; checking again restores the read-and-agree text and shows the
        // icon.
        if(mAgreeUSA){
            mViewHolder.setVisibility(R.id.xi_register_user_services_agreement_icon,View.GONE);
            mViewHolder.setText(R.id.xi_register_user_services_agreement_text,
                    R.string.xs_select_and_agree_register);
            mAgreeUSA = false;
        }else{
            mViewHolder.setText(R.id.xi_register_user_services_agreement_text,
                    R.string.xs_my_read_and_agree);
            mViewHolder.setVisibility(R.id.xi_register_user_services_agreement_icon,View.VISIBLE);
            mAgreeUSA = true;
        }
    }

    @OnClick(R.id.xi_register_user_services_agreement)
    void xdwUSA() {
        // BrowserFragment receives the agreement page address under the url key.
        Bundle bundle = new Bundle();
        bundle. putString("url",
                "http://static.example/Public/html/ServiceAgreement.html");
        jumpFragment(BrowserFragment. class, bundle);
    }



    @Override
    public int getContentView() {
        return R.layout.fragment_register;
    }

    public RetrofitCallback<RegisterResponse > getRegisterSubscriber() {
        return new RetrofitCallback<RegisterResponse>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(RegisterResponse resultResponse) throws Exception {
                hideLoading();
                // On status 1 the new account is signed in at once, using the phone and password
                // fields read again from the views. Any other status shows a generic failure toast
                // rather than the server message.
                if (resultResponse.status == 1){
                    UserApi.login(mPhoneView.getText().toString(), mPasswordView.getText().toString(),
                            getLoginSubscriber());
                }else{
                    MaterialToast.makeText(getContext(), R.string.xs_register_failure).show();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                super.onFailure(error);
                MaterialToast.makeText(getContext(), R.string.xs_register_failure).show();
                hideLoading();
            }
        };
    }

    /**
     * Login counts only with status 1 and a non-empty access token. The entry is then cached as a
     * FENVAVEX login before moving on.
     */
    private ErrorHandlerCallback<ApproveResponse> getLoginSubscriber() {
        return new ErrorHandlerCallback<ApproveResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ApproveResponse response) throws Exception {
                //登陆信息成功返回，暂且进行缓存
                if (response.status == 1 && !TextUtils.isEmpty(response.approveEntry.accessToken)) {


                    long userId = response.approveEntry.userId;

                    //缓存用户信息
                    AppStatusManager.getInstance().cacheLoginData(LoginType.FENVAVEX.getType(), response.approveEntry);
                    // The keys cache_approve_response and type are the ones
                    // Register_IdChoose_Fragment.parserParams reads, so both sides must use the
                    // same names.
                    Bundle arg = new Bundle();
                    arg.putParcelable("cache_approve_response", response.approveEntry);
                    arg.putInt("type", LoginType.FENVAVEX.getType());
                    jumpFragment(Register_IdChoose_Fragment.class,arg);

                    //结束当前页面
                    finish();


                } else {
                    // A status other than 1, or an empty access token, shows the server's message
                    // and clears the loading indicator; nothing is cached.
                    MaterialToast.makeText(getContext(), response.msg).show();
                    hideLoading();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                super.onFailure(error);
                hideLoading();
            }
        };
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops any active countdown before the timer is recycled. The field is
        // then null, so getVerification and processTimer must not run after this point.
        mReformTimer.cancel();
        mReformTimer.recycle();
        mReformTimer = null;
        super.onDestroy();
    }
}
