/*
 * Converts part of the money balance into coins at 100 coins per unit, showing the coin count live
 * as the amount is typed. The balance arrives under SelfMoneyFragment.MONEY and is shown and
 * prefilled, and preset buttons fill in 20, 50 or the balance capped at 99.99. A valid amount goes
 * to MessageAuthFragment with MessageType.MONEY_D for confirmation. requestData loads the shop
 * settings that the shop button needs before it opens CreditActivity. From layoutInit to onDestroy
 * the fragment is registered with EventBus, so a SelfMoneyEvent of type 1 closes its activity.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.ShopSettingsResponse;
import com.torvefen.xiaodaow.ui.activity.CreditActivity;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NumberUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

public class SlefMoneyToDcoinFragment extends ABaseFragment {

    @InjectView(R.id.xi_self_money_edit)
    EditText mEditText;

    /**
     * Balance available for conversion, kept across recreation through onSaveState; 0 when no
     * MONEY value was read.
     */
    private double money;

    /**
     * Null until the request from requestData succeeds; it stays null on failure, so the shop
     * button does nothing.
     */
    private ShopSettingsResponse shopSettings;

    public static void lanuch(Context context, double money) {
        Bundle data = new Bundle();
        data.putDouble(SelfMoneyFragment.MONEY, money);
        FragmentParameter parameter = new FragmentParameter(SlefMoneyToDcoinFragment.class, data);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void parserParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            money = savedInstanceState.getDouble(SelfMoneyFragment.MONEY);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putDouble(SelfMoneyFragment.MONEY, money);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_self_money_dcoin;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_my_invite);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        setText(R.id.xi_self_money_balance, ResourceUtils.getString(R.string.xs_self_money_$s_balance, NumberUtils.format(money)));
        mEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public void setListener() {
        mEditText.addTextChangedListener(new DoubleTextWatcher() {
            @Override
            public void afterChanged(String s) {
                // show the coin amount for the entered money (100 coins per unit)
                try {
                    // This local shadows the balance field, so the coin figure depends only on the
                    // typed text. Rounding clears floating error: 0.29 * 100 is 28.999999999999996
                    // as a double, which Math.round turns into 29 rather than 28.
                    double money = Double.valueOf(s);
                    // 12.5 gives 1250.
                    long m = Math.round(money * 100);
                    setText(R.id.xi_self_money_dcion, ResourceUtils.getString(R.string.xs_self_money_d_$s_coin, m));
                } catch (Exception e) {
                    // Empty or unparsable text, such as after clearing the field, falls back to
                    // showing 0 coins.
                    setText(R.id.xi_self_money_dcion, ResourceUtils.getString(R.string.xs_self_money_d_$s_coin, 0));
                }
            }
        });
        // Setting the text after addTextChangedListener lets the new watcher see the prefilled
        // balance.
        mEditText.setText(NumberUtils.format(money));
        mEditText.setSelection(mEditText.getText().length());
    }

    @Override
    public void requestData() {
        getShopSettings();
    }

    @OnClick(R.id.xi_self_money_all)
    void OnClickMoneyAll() {
        // Same cap as the withdrawal screen: a balance of 150 fills in 99.99, and one of 35.5
        // fills in the formatted balance.
        if (money > 99.99) {
            mEditText.setText("99.99");
        } else {
            mEditText.setText(NumberUtils.format(money));
            mEditText.setSelection(mEditText.getText().length());
        }
    }

    @OnClick(R.id.xi_self_money_20)
    void OnClickMoney20() {
        mEditText.setText(NumberUtils.format(20.00));
        mEditText.setSelection(mEditText.getText().length());
    }

    @OnClick(R.id.xi_self_money_50)
    void OnClickMoney50() {
        mEditText.setText(NumberUtils.format(50.00));
        mEditText.setSelection(mEditText.getText().length());
    }

    @OnClick(R.id.xi_self_money_ok)
    void OnClickMoneyOk() {
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            MaterialToast.makeText(getContext(), "\u8bf7\u8f93\u5165\u5151\u6362\u91d1\u989d").show();
            return;
        }
        final double amoney = Double.valueOf(mEditText.getText().toString());
        // The balance is checked before zero and the 99.99 cap. With a balance of 0, every amount
        // gets the over-balance toast. With a balance of 200, an entry of 0 gets the zero toast,
        // 120 the above-99.99 toast, and 40 goes on to message authorisation. There is no 20
        // minimum here.
        if ((amoney > money) || (money == 0.00)) {
            MaterialToast.makeText(getContext(), "\u8d26\u6237\u4f59\u989d\u4e0d\u8db3").show();
        } else if (amoney == 0) {
            MaterialToast.makeText(getContext(), "\u5151\u6362\u91d1\u989d\u4e0d\u80fd\u4e3a0").show();
        } else if (amoney > 99.99) {
            MaterialToast.makeText(getContext(), "\u5151\u6362\u91d1\u989d\u4e0d\u80fd\u8d85\u8fc799.99").show();
        } else {
            // The content object reports only the amount; the Alipay account and name are null on
            // this path.
            MessageAuthFragment.lanuch(getContext(), MessageType.MONEY_D, new MessageAuthFragment.MessageContent() {
                @Override
                public double getMoney() {
                    return amoney;
                }
                @Override
                public String getAlipayAccount() {
                    return null;
                }
                @Override
                public String getName() {
                    return null;
                }
            });
        }
    }

    @OnClick(R.id.xi_self_money_shop)
    void OnClickMoneyShop() {
        // Needs both loaded settings and a non-empty exchange URL; otherwise the click is ignored.
        if (shopSettings != null && !TextUtils.isEmpty(shopSettings.getExchange_url())) {
            CreditActivity.launch(getActivity(), shopSettings.getExchange_url(), shopSettings.getIntroduction_url());
        }
    }

    private void getShopSettings() {
        // Sends the current user's id from AccountManager. Success only stores the response, and
        // failure only logs the error text, or a fixed fallback message when error is null.
        HomeApiV1.getShopSettings(AccountManager.getInstance().getUserInfo().getId(), new RetrofitStateCallback<ShopSettingsResponse>(this) {
            @Override
            public void onSuccess(ShopSettingsResponse response) {
                shopSettings = response;
            }

            @Override
            protected void onFailure(ResultResponse error) {
                XLog.e("initShopSettings", error != null ? error.getError() : "请求错误");
            }
        });
    }

    /**
     * Type 1 finishes the hosting activity; other types and null events are ignored.
     */
    public void onEventMainThread(SelfMoneyEvent event) {
        if (event != null && event.getType() == 1) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
