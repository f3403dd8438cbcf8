/*
 * Confirms a money operation with an SMS code: it requests a code for the user's mobile number,
 * reads the typed code, and sends either a coin exchange or a cash withdrawal request. lanuch
 * packs the operation type, amount, payee account and name into a bundle. parserParams rebuilds
 * mType and a MessageContent from that bundle, and onSaveState writes the same keys back so
 * onRestoreState can reuse parserParams. requestData turns mType into authType, which both the
 * automatic and the tap-triggered code requests send.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.register.AuthCodeBaseFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class MessageAuthFragment extends AuthCodeBaseFragment {

    /**
     * Bundle keys shared by lanuch, parserParams and onSaveState; all three must use the same keys
     * or a restored screen reads defaults.
     */
    public static String TYPE = "type";
    public static String MONEY = "money";
    public static String ALIPAY = "Alipay";
    public static String NAME = "name";
    @InjectView(R.id.xi_message_auth_code_text)
    TextView mTextCode;
    @InjectView(R.id.xi_message_auth_code)
    EditText mEditText;
    private String mCode;
    private MessageType mType;
    private MessageContent mMessageContent;
    /**
     * Stays empty until requestData sets it from mType, so a tap on the code text before then
     * sends an empty string as the code type.
     */
    private String authType = "";


    public interface MessageContent {
        double getMoney();
        String getAlipayAccount();
        String getName();
    }


    /**
     * The values returned at this moment are stored in the bundle, so later changes behind the
     * passed MessageContent are not seen by the new screen.
     */
    public static void lanuch(Context context , MessageType type,MessageContent messageContent){
        Bundle bundle = new Bundle();
        bundle.putDouble(MONEY, messageContent.getMoney());
        bundle.putString(ALIPAY, messageContent.getAlipayAccount());
        bundle.putString(NAME, messageContent.getName());
        bundle.putInt(TYPE, type.type);
        FragmentParameter parameter = new FragmentParameter(MessageAuthFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }



    @Override
    public TextView getAuthCodeView() {
        return mTextCode;
    }

    @Override
    protected void parserParams(final  Bundle bundle) {
        if (bundle!= null) {
            // A missing TYPE key reads as 0, which valueOf maps to MONEY_D.
            mType = MessageType.valueOf(bundle.getInt(TYPE));
            // The getters read the captured bundle on every call instead of copying its values,
            // which is why the parameter is final.
            mMessageContent = new MessageContent() {
                @Override
                public double getMoney() {
                    return bundle.getDouble(MONEY);
                }

                @Override
                public String getAlipayAccount() {
                    return bundle.getString(ALIPAY);
                }

                @Override
                public String getName() {
                    return bundle.getString(NAME);
                }
            };
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Skipped when parserParams got no bundle, since both fields are then null.
        if (mMessageContent != null && mType != null) {
            outState.putDouble(MONEY, mMessageContent.getMoney());
            outState.putString(ALIPAY, mMessageContent.getAlipayAccount());
            outState.putString(NAME, mMessageContent.getName());
            outState.putInt(TYPE, mType.type);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_auth_money;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_self_money_message);
    }

    @Override
    public void setListener() {
        mViewHolder.setText(R.id.xi_message_auth_title
                ,ResourceUtils.getString(R.string.xs_self_money_dcoin_$s_title, AccountManager.getInstance().getUserInfo().getSecretMobile()));
        mTextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsAuthCode(AccountManager.getInstance().getUserInfo().getMobile(),authType);
            }
        });
    }

    @Override
    public void requestData() {
        if ( mType != null ) {
            // MONEY_D sends "exchange_db" as the code type and MONEY_CASH sends
            // "withdraw_deposit".
            if (mType == MessageType.MONEY_D) {
                authType = "exchange_db";
            }else if (mType == MessageType.MONEY_CASH) {
                authType = "withdraw_deposit";
            }
            if ( !TextUtils.isEmpty(authType)) {
                getSmsAuthCode(AccountManager.getInstance().getUserInfo().getMobile(), authType);
            }
        }
    }

    @OnClick(R.id.xi_message_auth_ok)
    void OnClickOk() {
        // Only an empty code is rejected; any non-empty text, whatever its length, is sent as
        // typed.
        mCode = mEditText.getText().toString();
        // With no type or content the tap does nothing and shows no toast.
        if (mMessageContent != null && mType != null) {
            if (StringUtils.isEmpty(mCode)) {
                MaterialToast.makeText(getContext() , "请输入6位验证码").show();
            }else {
                if ( mType == MessageType.MONEY_D) {
                    // The coin exchange sends only the amount and code, while the withdrawal also
                    // sends the payee account and name from MessageContent.
                    UserApiV1.postUserDCoin(mType, mMessageContent.getMoney(), mCode, getCallback());
                }else if ( mType == MessageType.MONEY_CASH ) {
                    UserApiV1.postUserCash(mType,mMessageContent.getMoney(),mMessageContent.getAlipayAccount(),mMessageContent.getName(),mCode,getCallback());
                }
            }

        }
    }

    private RetrofitStateCallback<ResultResponse> getCallback() {
        return new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            public void onSuccess(ResultResponse msg) {
                // Posted before leaving so the listening money screens can refresh the balance or
                // close; type 1 is the value they check.
                EventBus.getDefault().post(new SelfMoneyEvent(1));
                if ( mType == MessageType.MONEY_D) {
                    MaterialToast.makeText(MessageAuthFragment.this.getContext(),"D币兑换完成").show();
                }else {
                    MaterialToast.makeText(MessageAuthFragment.this.getContext(),"提现完成").show();
                }

                onGoBack();
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // On failure the screen stays open with the typed code, and the server's error
                // text is shown.
                MaterialToast.makeText(MessageAuthFragment.this.getContext(),error.error).show();
            }
        };
    }
}
