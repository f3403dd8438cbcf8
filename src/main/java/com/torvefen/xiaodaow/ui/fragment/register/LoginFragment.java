/*
 * Drives the login screen. Account login and WeChat or QQ social login all feed one response
 * handler built by getLoginSubscriber. That handler checks the returned tokens, saves them through
 * AccountManager and then requests the account's info. getAccountInfoSubscriber then either sends
 * the user to PerfectInfoFragment to complete their profile, or caches the user and opens
 * MainActivity. mLoginType is set by whichever entry point started the flow and read at the end to
 * pass on or cache the login type.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.view.selector.SelectorImageView;
import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.WXEnvException;
import com.torvefen.sharesdk.model.SocialToken;
import com.torvefen.sharesdk.model.SocialUser;
import com.torvefen.sharesdk.model.SsoResult;
import com.torvefen.sharesdk.sso.OnSsoCallback;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.cache.exception.AccessException;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.CloseActivityEvent;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.XLog;

import de.greenrobot.event.EventBus;

public class LoginFragment extends IRegisterBaseFragment implements OnSsoCallback {

    private static final boolean DEBUG = true;
    private static final String LOG_TAG = "LoginFragment:";
    @InjectView(R.id.xi_login_username)
    EditText mUsernameEdit;
    /**
     * Snapshot of the username text taken in login() when the button is pressed, not kept in step
     * while typing; mPassword below works the same way.
     */
    String mUsername;
    @InjectView(R.id.xi_login_password)
    EditText mPasswordEdit;
    String mPassword;
    @InjectView(R.id.xi_login_other_weChat)
    SelectorImageView mOtherWeChar;
    @InjectView(R.id.xi_login_other_qq)
    SelectorImageView mOtherQQ;


    /**
     * Overwritten by login(), weChat() and qq() before each request and read in
     * getAccountInfoSubscriber. The type recorded is therefore that of the flow started most
     * recently.
     */
    LoginType mLoginType = LoginType.FENVAVEX;

    /**
     * Bundle key under which the saved account token is passed to PerfectInfoFragment.
     */
    public static final String CACHE_APPROVE_RESPONSE = "cache_approve_response";


    @Override
    public int getContentView() {
        return R.layout.register_login_fragment;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // Paired with the unregister in onDestroy, so CloseActivityEvent posts reach this fragment
        // only while it is alive.
        EventBus.getDefault().register(this);
        setTitle(R.string.xs_login);
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread. The activity check
     * covers an event that arrives after the fragment is detached.
     */
    public void onEventMainThread(CloseActivityEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
        // A clear button shows only while its field has focus and is non-empty. The focus listener
        // and the text watcher compute the same condition, so either change keeps it right. For
        // example, focusing a username holding "abc" shows the button, and deleting the text hides
        // it again.
        mUsernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mViewHolder.setVisibility(R.id.xi_login_username_clean, hasFocus && !TextUtils.isEmpty(mUsernameEdit.getText()) ? View.VISIBLE : View.GONE);
            }
        });
        mUsernameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mViewHolder.setVisibility(R.id.xi_login_username_clean, mUsernameEdit.hasFocus() && !TextUtils.isEmpty(mUsernameEdit.getText()) ? View.VISIBLE : View.GONE);
            }
        });
        mPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mViewHolder.setVisibility(R.id.xi_login_password_clean, hasFocus && !TextUtils.isEmpty(mPasswordEdit.getText()) ? View.VISIBLE : View.GONE);
            }
        });
        mPasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mViewHolder.setVisibility(R.id.xi_login_password_clean, mPasswordEdit.hasFocus() && !TextUtils.isEmpty(mPasswordEdit.getText()) ? View.VISIBLE : View.GONE);
            }
        });

    }

    @OnClick(R.id.xi_login_action)
    void login() {

        // Clearing focus makes the focus listeners hide both clear buttons. Focus is then moved to
        // the layout, which must be focusable in touch mode for requestFocus to take it, so no
        // edit field regains focus.
        mUsernameEdit.clearFocus();
        mPasswordEdit.clearFocus();

        LinearLayout layout = mViewHolder.getView(R.id.xi_login_layout);
        if (null != layout) {
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            layout.requestFocus();
        }

        mLoginType = LoginType.FENVAVEX;
        mUsername = mUsernameEdit.getText().toString();
        mPassword = mPasswordEdit.getText().toString();

        // A failed username or password check shows a toast and returns before any request.
        // Loading is not shown yet, so nothing needs hiding.
        if (!RegexUtils.matcherPhone(mUsername) && !RegexUtils.matcherEmail(mUsername)) {
            MaterialToast.makeText(getContext(), R.string.xs_username_is_phone_or_email).show();
            return;
        }
        if (!RegexUtils.matcherPsw(mPassword)) {
            MaterialToast.makeText(getContext(), R.string.xs_password_error).show();
            return;
        }

        //发出登录的请求
        XLog.i(LOG_TAG, "login: %s", mUsername);
        // The callback's onStart shows the loading indicator for this account login.
        AuthApi.login(mUsername, mPassword, getLoginSubscriber());
    }

    @OnClick(R.id.xi_login_username_clean)
    void cleanUserName() {
        mUsernameEdit.setText("");
    }

    @OnClick(R.id.xi_login_password_clean)
    void cleanPassWord() {
        mPasswordEdit.setText("");
    }

    /**
     * Builds a new callback for each request. Account, WeChat and QQ logins all use this same
     * handler, so they share the token checks and the follow-up account-info request.
     */
    private RetrofitStateCallback<AccountTokenResponse>
    getLoginSubscriber() {
        return new RetrofitStateCallback<AccountTokenResponse>(this) {

            @Override
            public void onStart() {
                super.onStart();
                // WeChat and QQ logins already showed loading in weChat() or qq(). This call
                // repeats it with the same fixed message from showLoading.
                LoginFragment.this.showLoading();
            }

            @Override
            public void onSuccess(AccountTokenResponse response) {
                if (null == response) {
                    NetLog.error(LoginFragment.class, "getLoginSubscriber:onSuccess", "response is null");
                    MaterialToast.makeText(LoginFragment.this.getContext(), R.string.xs_login_failure).show();
                    LoginFragment.this.hideLoading();
                } else {
                    // A mid above zero means an account was returned. Otherwise, for example mid
                    // 0, the response's error text is shown and loading is hidden.
                    if (response.getMid() > 0) {
                        // An empty rong_token only shows a toast and logs. The flow still
                        // continues if the access token is present.
                        if (TextUtils.isEmpty(response.getRong_token())) {
                            MaterialToast.makeText(LoginFragment.this.getContext(), "云token错误").show();
                            NetLog.error(LoginFragment.class, "融云token错误:getLoginSubscriber:onSuccess", "response:" + (response != null ? response.toString() : "response is null"));
                        }
                        if (TextUtils.isEmpty(response.getAccess_token())) {
                            MaterialToast.makeText(LoginFragment.this.getContext(), "授权token错误").show();
                            LoginFragment.this.hideLoading();
                            NetLog.error(LoginFragment.class, "接口授权token错误:getLoginSubscriber:onSuccess", "response:" + (response != null ? response.toString() : "response is null"));
                        } else {
                            // An AccessException while saving is logged, but the account-info
                            // request below is still made.
                            try {
                                AccountManager.getInstance().saveLoginData(response);
                            } catch (AccessException e) {
                                NetLog.error(LoginFragment.class, "Login saveLoginData出错:", e != null ? e.toString() : "AccessException is null");
                            }
                            // Loading stays visible through this request and is hidden by the
                            // account-info callback.
                            UserApiV1.getLoginAccountInfo(response.getMid(), LoginFragment.this.getAccountInfoSubscriber());
                        }
                    } else {
                        MaterialToast.makeText(LoginFragment.this.getContext(), response.error).show();
                        NetLog.error(LoginFragment.class, "接口授权token错误:getLoginSubscriber:onSuccess", "response:" + (response != null ? response.toString() : "response is null"));
                        LoginFragment.this.hideLoading();
                    }
                }
            }

            @Override
            protected void onFailure(ResultResponse error) {
                LoginFragment.this.hideLoading();
                MaterialToast.makeText(LoginFragment.this.getContext(), error.error.toString()).show();

            }

        };
    }

    public RetrofitStateCallback<UserInfoResponse> getAccountInfoSubscriber() {

        return new RetrofitStateCallback<UserInfoResponse>(this) {

            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                // Hidden first, so every branch below ends with loading hidden.
                LoginFragment.this.hideLoading();
                if (null == userInfoResponse) {
                    NetLog.error(LoginFragment.class, "getAccountInfoSubscriber", "onSuccess::UserInfoResponse is null");
                    MaterialToast.makeText(LoginFragment.this.getContext(), "登录失败!").show();
                } else {
                    // Status 0 or a school id of 0 or less counts as an incomplete profile. For
                    // example, status 1 with school 0 goes to PerfectInfoFragment with the saved
                    // token, the login type and IDENTIFY_CAMPUS, without saving user info or
                    // opening MainActivity.
                    if (userInfoResponse.status == 0 || userInfoResponse.getSchool() <= 0) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(CACHE_APPROVE_RESPONSE, AccountManager.getInstance().getAccountToken());
                        bundle.putInt("type", mLoginType.getType());
                        bundle.putInt("input_type", AuthApi.IDENTIFY_CAMPUS);
                        CommonUtils.jumpFragment(LoginFragment.this.getFragment(), PerfectInfoFragment.class, bundle);
                    } else {
                        // User info and login type are cached before MainActivity starts. A
                        // CacheException from either skips navigation and shows the failure toast
                        // instead.
                        try {
                            AccountManager.getInstance().saveUserInfo(userInfoResponse);
                            AppStatusManager.getInstance().cacheLoginType(mLoginType.getType());

                            final Intent intent = new Intent(LoginFragment.this.getContext(), MainActivity.class);
                            // If MainActivity is already in the task, the activities above it are
                            // cleared instead of stacking a new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            LoginFragment.this.startActivity(intent);
                            LoginFragment.this.finish();
                        } catch (CacheException e) {
                            NetLog.error(LoginFragment.class, "getAccountInfoSubscriber", e.getMessage());
                            MaterialToast.makeText(LoginFragment.this.getContext(), "登录失败!").show();
                        }
                    }
                }

            }

            @Override
            protected void onFailure(ResultResponse error) {
                LoginFragment.this.hideLoading();
                MaterialToast.makeText(LoginFragment.this.getContext(), error.error).show();
                NetLog.error(LoginFragment.class, "获取用户信息失败:getAccountInfoSubscriber:onFailure", error != null ? error.toString() : "error is null");
            }
        };
    }

    @OnClick(R.id.xi_login_forget_password)
    void forgetPassword() {
        CommonUtils.jumpFragment(this, ForgetPasswordFragment.class);
    }

    @OnClick(R.id.xi_login_register)
    void register() {
        CommonUtils.jumpFragment(this, RegisterFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.xi_login_other_weChat)
    void weChat() {
        // Loading is shown before control passes to SocialSDK. The outcome arrives later through
        // onSuccess, onError or onCancel on this fragment.
        showLoading();
        mLoginType = LoginType.WECHAT;
        SocialSDK.oauthWeChat(getReuseActivity(), this);
    }

    @OnClick(R.id.xi_login_other_qq)
    void qq() {
        showLoading();
        mLoginType = LoginType.QQ;
        SocialSDK.oauthQQ(getReuseActivity(), this);
    }


    /**
     * Only the token result type continues the login, by sending the token to the server through
     * getLoginSubscriber. Failure and cancel results hide loading. A user result only logs, and a
     * null result does nothing.
     */
    @Override
    public void onSuccess(int platform, SsoResult mResult) {
        if (mResult != null) {
            // result types: 0 token, 1 user, 2 failure, 3 cancel
            switch (mResult.getType()) {
                case 0:
                    final SocialToken mToken = mResult.getToken();
                    // platforms: 1 WeChat, 2 QQ
                    switch (mResult.getPlatform()) {
                        case 1:
                            // The WeChat request carries the access token, refresh token, openId
                            // and unionid; the QQ request below carries only the token and openId.
                            AuthApi.loginWeChat(mToken.getToken(), mToken.getRefreshToken(), mToken.getOpenId(), mToken.getUnionid(), getLoginSubscriber());
                            break;
                        case 2:
                            AuthApi.loginTencent(mToken.getToken(), mToken.getOpenId(), getLoginSubscriber());
                            break;
                        default:
                    }
                    // Logged after the server request is issued, whichever platform matched.
                    XLog.i(LoginFragment.class, "token: " + mToken.toString());
                    break;
                case 1:
                    SocialUser mUser = mResult.getUser();
                    XLog.i(LoginFragment.class, "user: " + mUser.toString());
                    break;
                case 2:
                    Exception e = mResult.getException();
                    XLog.i(LoginFragment.class, "login error: " + e.toString());
                    NetLog.error(LoginFragment.class, "onSuccess:SsoResult.TYPE_FAILURE",
                            new StringBuilder().append("platform:").append(platform).append("\nmessage:").append(e.getMessage()).toString());
                    hideLoading();
                    MaterialToast.makeText(getContext(), "登陆失败!").show();
                    break;
                case 3:
                    XLog.i(LoginFragment.class, "login cancel");
                    NetLog.error(LoginFragment.class, "onSuccess:SsoResult.TYPE_CANCEL",
                            new StringBuilder().append("platform:").append(platform).toString());
                    hideLoading();
                    break;
                default:

            }
        }
    }

    /**
     * A WXEnvException message is shown to the user. Other errors are only logged through NetLog.
     * Loading is hidden in both cases.
     */
    @Override
    public void onError(int platform, Exception e) {
        XLog.i(LoginFragment.class, "error: " + e.toString());
        if (e instanceof WXEnvException) {
            MaterialToast.makeText(getContext(), e.getMessage()).show();
        } else {
            NetLog.error(LoginFragment.class, "onError",
                    new StringBuilder().append("platform:").append(platform).append("\nmessage:").append(e.getMessage()).toString());
        }
        hideLoading();
    }

    @Override
    public void onCancel(int platform) {
        XLog.i(LoginFragment.class, "cancel");
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so the base fragment still sees every result. Only the two QQ
        // codes are then passed to SocialSDK, so the QQ flow can deliver its result to this
        // fragment's callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login / API request codes
        if (requestCode == 11101 ||
                requestCode == 10102) {
            SocialSDK.oauthQQCallback(requestCode, resultCode, data);
        }
    }

    /**
     * Ignores any message choice and always passes the fixed login text. The calls from weChat(),
     * qq() and the login callback's onStart therefore all show the same message.
     */
    @Override
    protected void showLoading() {
        super.showLoading("正在登录，请稍后...");
    }
}
