/*
 * Runs the phone sign-up screen: it requests an SMS code through the inherited getSmsAuthCode,
 * validates the form, and then calls AuthApi.register. The callback stores the returned token and
 * moves on to PerfectInfoFragment. The agreement toggle keeps mAgreeUSA, the icon and the text in
 * step, and register refuses to go on while the flag is false. getAuthCodeView overrides the base
 * class to supply the get-code view.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.cache.exception.AccessException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.ui.fragment.web.X5BrowserFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NetLog;

public class RegisterFragment extends AuthCodeBaseFragment {
    private static final boolean DEBUG = false;

    private static final String LOG_TAG = "RegisterFragment:";
    static final long GET_VERIFICATION_TIME_OUT_SECOND = 60;

    @InjectView(R.id.xi_register_phone)     EditText mPhoneView;
    @InjectView(R.id.xi_register_verification) EditText mVerificationView;
    @InjectView(R.id.xi_register_password)  EditText mPasswordView;
    @InjectView(R.id.xi_register_name)      EditText mNameView;

    @InjectView(R.id.xi_register_get_verification)   SelectorTextView mGetVerification;

    String mCachePhone;
    /**
     * Starts true, so the agreement counts as ticked by default; only xdwUSAIcon flips it.
     */
    boolean mAgreeUSA = true;//是否同意用户服务协议

    @Override
    public int getContentView() {
        return R.layout.register_baseinfo;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_register);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //获取验证码
    @OnClick(R.id.xi_register_get_verification)
    void getVerification() {
        // The raw phone text goes to the inherited request together with the "register" purpose
        // tag, without the phone check that register applies.
        String phone = mPhoneView.getText().toString();
        getSmsAuthCode(phone, "register");

    }

    //注册
    @OnClick(R.id.xi_register_action)
    void register() {
        // Checks run in a fixed order: agreement, phone, code, password, name present, name
        // format. The first failure shows one toast and returns, so the user sees only one message
        // at a time.
        if (!mAgreeUSA) {
            MaterialToast.makeText(getContext(), "请勾选同意示例网服务条款").show();
            return;
        }
        String phone = mPhoneView.getText().toString();
        if (!RegexUtils.matcherPhone(phone)) {
            MaterialToast.makeText(getContext(), "请填写正确的手机号").show();
            return;
        }
        String verification = mVerificationView.getText().toString();
        // The code must pass matcherNumber with 6 as the length argument before the request is
        // sent.
        if (!RegexUtils.matcherNumber(verification, 6)) {
            MaterialToast.makeText(getContext(), R.string.xs_verification_code_error).show();
            return;
        }
        String password = mPasswordView.getText().toString();
        if (!RegexUtils.matcherPsw(password)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }
        String name = mNameView.getText().toString();
        // Emptiness is tested first so an empty name gets its own prompt instead of the
        // nickname-length message.
        if (TextUtils.isEmpty(name)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_name).show();
            return;
        }

        if (!RegexUtils.matcherNickname(name)) {
            MaterialToast.makeText(getContext(), "昵称长度需小于10个汉字或20个英文字母").show();
            return;
        }
        // Argument order is verification, name, password, phone, which differs from the order of
        // the fields on screen.
        AuthApi.register(verification, name, password, phone, getRegisterSubscriber());
    }

    private RetrofitStateCallback<AccountTokenResponse> getRegisterSubscriber() {
        return new RetrofitStateCallback<AccountTokenResponse>(this) {

            @Override
            public void onStart() {
                super.onStart();
                RegisterFragment.this.showLoading();
            }

            @Override
            public void onSuccess(AccountTokenResponse result) {
                // A null result is treated as mid 0, so it falls into the failure branch below
                // instead of throwing.
                long mid = result == null ? 0 : result.getMid();
                if (mid > 0) {
                    // A failure to save is only logged and the flow continues to the next screen.
                    try {
                        AccountManager.getInstance().saveLoginData(result);
                    } catch (AccessException e) {
                        String msg = e !=null?e.toString():"AccessException is null";
                        NetLog.error(RegisterFragment.class,"Register saveLoginData出错:",msg);
                    }
                    RegisterFragment.this.hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", LoginType.FENVAVEX.getType());
                    // The token placed in the bundle is read back from AccountManager rather than
                    // taken from result.
                    bundle.putParcelable("cache_approve_response", AccountManager.getInstance().getAccountToken());
                    // The next screen receives the login type, the token and IDENTIFY_CAMPUS as
                    // the default input type.
                    bundle.putInt("input_type", AuthApi.IDENTIFY_CAMPUS);//默认是学生
                    CommonUtils.jumpFragment(RegisterFragment.this, PerfectInfoFragment.class, bundle);

                    // Closes this screen once the next one has been launched.
                    RegisterFragment.this.finish();

                } else {
                    // Reached when mid is 0 or negative; a non-null result shows its own error
                    // text.
                    MaterialToast.makeText(RegisterFragment.this.getContext(),
                            result != null ? result.error : "注册失败!").show();
                    RegisterFragment.this.hideLoading();
                }
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // Loading is hidden first, so the toast is not shown under the spinner.
                RegisterFragment.this.hideLoading();
                MaterialToast.makeText(RegisterFragment.this.getContext(), error != null ? error.error : "注册失败!").show();
            }
        };
    }

    @OnClick(R.id.xi_register_user_services_agreement_text)//xdwUSAText
    void xdwUSAText() {
        // The words tick and untick too: once unticked the icon is gone and can't take the tap.
        xdwUSAIcon();
    }

    @OnClick(R.id.xi_register_user_services_agreement_icon)//xdwUSAIcon
    void xdwUSAIcon() {
        // While agreed, a tap hides the icon and swaps the text to the select-and-agree prompt.
        // Otherwise it restores the read-and-agree text and shows the icon again.
        if (mAgreeUSA) {
            mViewHolder.setVisibility(R.id.xi_register_user_services_agreement_icon, View.GONE);
            mViewHolder.setText(R.id.xi_register_user_services_agreement_text, R.string.xs_select_and_agree_register);
            mAgreeUSA = false;
        } else {
            mViewHolder.setText(R.id.xi_register_user_services_agreement_text, R.string.xs_my_read_and_agree);
            mViewHolder.setVisibility(R.id.xi_register_user_services_agreement_icon, View.VISIBLE);
            mAgreeUSA = true;
        }
    }

    @OnClick(R.id.xi_register_user_services_agreement)//xdwUSA  打开用户协议页面
    void xdwUSA() {
        // Opens the agreement page in X5BrowserFragment, passing its address under the "url" key.
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://static.example/Public/html/UserServiceAgreement.html");
        CommonUtils.jumpFragment(getFragment(), X5BrowserFragment.class, bundle);
    }


    @Override
    public TextView getAuthCodeView() {
        // Returns the field set by the injector, which is null after reset.
        return mGetVerification;
    }
}
