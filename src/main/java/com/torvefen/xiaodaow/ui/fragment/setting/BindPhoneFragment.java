/*
 * Binds a phone number to the signed-in account. submit checks the phone, code and new password
 * locally, then sends them with the user's id through UserApiV1.bindPhone. The code itself is
 * requested through the base class with the "bind_phone" label, using the get-code button as its
 * view. On success the new number is written into the stored user info, RESULT_OK is set and the
 * fragment leaves. When opened with the MONEY type, it also opens SelfMoneyFragment with the money
 * value from the arguments.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.RegexUtils;
import com.torvefen.library.view.selector.SelectorTextView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.fragment.personal.money.SelfMoneyFragment;
import com.torvefen.xiaodaow.ui.fragment.register.AuthCodeBaseFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.ReformTimer;
import com.torvefen.xiaodaow.utils.NetLog;

import java.util.concurrent.TimeUnit;

public class BindPhoneFragment extends AuthCodeBaseFragment {
    private static final boolean DEBUG = false;

    private static final String LOG_TAG = "BindPhoneFragment:";
    public static final int REQUEST_CODE = 1251;
    public static String MOBILE_TYPE = "type";

    /**
     * Sixty one-second ticks, used for the ReformTimer built in onCreate.
     */
    static final long GET_VERIFICATION_TIME_OUT_SECOND = 60L;

    @Override
    public TextView getAuthCodeView() {
        // Supplies the base class with the get-code button.
        return mGetVerification;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_bind_phone;
    }


    @Override
    protected void parserParams(Bundle arg) {
        // Without arguments, mPhoneType stays null and money stays 0, and the MONEY check in
        // onSuccess is then simply false. A missing type key reads as 0, which valueOf maps to
        // NONE.
        if (arg != null) {
            mPhoneType = PhoneType.valueOf(arg.getInt(MOBILE_TYPE));
            money = arg.getDouble(SelfMoneyFragment.MONEY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_bind_phone_action);
        mReformTimer = new ReformTimer(GET_VERIFICATION_TIME_OUT_SECOND, 1L, TimeUnit.SECONDS, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @InjectView(R.id.xi_bind_phone)
    EditText mPhoneView;
    @InjectView(R.id.xi_bind_phone_verification)
    EditText mVerificationView;
    @InjectView(R.id.xi_bind_phone_new_psw)
    EditText mNewPasswordView;
    @InjectView(R.id.xi_bind_phone_get_verification)
    SelectorTextView mGetVerification;

    PhoneType mPhoneType;
    double money;

    @OnClick(R.id.xi_bind_phone_ok)
    void submit() {
        // Checks run in order, and the first one that fails shows its toast and stops. Nothing is
        // sent until the phone, a numeric code of length 6 and the password all pass.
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

        String password = mNewPasswordView.getText().toString();
        if (!RegexUtils.matcherPsw(password)) {
            MaterialToast.makeText(getContext(), R.string.xs_please_input_new_password).show();
            return;
        }

        UserApiV1.bindPhone(
                AccountManager.getInstance().getUserInfo().getId(),
                phone,
                verification,
                password,
                getResetPasswordSubscriber());
    }

    ReformTimer mReformTimer;

    @OnClick(R.id.xi_bind_phone_get_verification)
    void getVerification() {
        String phone = mPhoneView.getText().toString();
        getSmsAuthCode(phone, "bind_phone");
    }

    public RetrofitStateCallback<ResultResponse> getResetPasswordSubscriber() {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onStart() {
                super.onStart();
                BindPhoneFragment.this.showLoading();
            }

            @Override
            public void onSuccess(ResultResponse resultResponse) {
                BindPhoneFragment.this.hideLoading();
                String phone = mPhoneView.getText().toString();
                UserInfoResponse userInfoResponse = AccountManager.getInstance().getUserInfo();
                userInfoResponse.setMobile(phone);
                // A cache error while saving is only logged. The bind still counts as done and the
                // screen still closes.
                try {
                    AccountManager.getInstance().saveUserInfo(userInfoResponse);
                } catch (CacheException e) {
                    NetLog.error(BindPhoneFragment.class, "bindPhone", e.getMessage());
                }
                BindPhoneFragment.this.setResult(Activity.RESULT_OK);
                BindPhoneFragment.this.onGoBack();
                // Runs after onGoBack, so for the MONEY type the money screen is opened once this
                // one has been left.
                if (mPhoneType == PhoneType.MONEY)
                    SelfMoneyFragment.lanuch(BindPhoneFragment.this.getContext(),money);
            }

            @Override
            public void onFailure(ResultResponse result) {
                BindPhoneFragment.this.hideLoading();
                // The server's error text goes straight into the toast, and the form stays open
                // for another try.
                MaterialToast.makeText(BindPhoneFragment.this.getContext(), result.error).show();
            }
        };
    }

    public enum PhoneType {
        MONEY(1),
        NONE(0);

        /**
         * Integer form of the type used in the arguments: 1 for MONEY, 0 for NONE.
         */
        public int type;

        PhoneType(int type) {
            this.type = type;
        }

        /**
         * Any value other than 1 maps to NONE, so unknown or missing types never fail: 0, 2 and -1
         * all give NONE.
         */
        public static PhoneType valueOf(int type) {
            PhoneType phoneType;
            switch (type) {
                case 1:
                    phoneType = PhoneType.MONEY;
                    break;
                default:
                    phoneType = PhoneType.NONE;
            }
            return phoneType;
        }
    }
}
