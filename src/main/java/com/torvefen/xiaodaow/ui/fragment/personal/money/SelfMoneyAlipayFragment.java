/*
 * Collects the payee account and payee name for a cash withdrawal of an amount passed in by
 * lanuch, then hands them to the SMS confirmation screen. The amount travels under
 * SelfMoneyFragment's MONEY key and is kept across state save and restore. The fragment registers
 * with EventBus in layoutInit and unregisters in onDestroy; while registered, a SelfMoneyEvent of
 * type 1, which MessageAuthFragment posts after a successful request, closes the hosting activity.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NumberUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class SelfMoneyAlipayFragment extends ABaseFragment {

    @InjectView(R.id.xi_self_money_edit)
    EditText mUserName;
    @InjectView(R.id.xi_self_money_name)
    EditText mName;
    private double money;

    public static void lanuch(Context context , double money){
        Bundle bundle = new Bundle();
        bundle.putDouble(SelfMoneyFragment.MONEY, money);
        FragmentParameter parameter = new FragmentParameter(SelfMoneyAlipayFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void parserParams(Bundle bundle) {
        // A null bundle leaves money at its previous value, 0.0 on a fresh instance.
        if (bundle != null) {
            money = bundle.getDouble(SelfMoneyFragment.MONEY);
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
        return R.layout.fragment_self_money_alipay;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_self_alipay_title);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        setText( R.id.xi_self_money_balance
                , ResourceUtils.getString(R.string.xs_self_money_$s_balance_alipay, NumberUtils.format(money)));
    }

    @OnClick(R.id.xi_self_money_ok)
    void OnClickMoneyOk(){
        final String alipay = mUserName.getText().toString();
        final String name = mName.getText().toString();
        // The account is checked before the name, so when both are empty only the account toast is
        // shown.
        if (StringUtils.isEmpty(alipay)) {
            MaterialToast.makeText(getContext(),"请输入正确的支付宝账号").show();
        }else if (StringUtils.isEmpty(name)) {
            MaterialToast.makeText(getContext() , "请输入正确的收款人姓名").show();
        }else {
            // The final locals and the money field are read by this anonymous MessageContent when
            // MessageAuthFragment.lanuch copies them into its bundle; MONEY_CASH selects the
            // withdrawal request there.
            MessageAuthFragment.lanuch(getContext() , MessageType.MONEY_CASH , new MessageAuthFragment.MessageContent() {
                @Override
                public double getMoney() {
                    return money;
                }

                @Override
                public String getAlipayAccount() {
                    return alipay;
                }

                @Override
                public String getName() {
                    return name;
                }
            });
        }
    }

    public void onEventMainThread( SelfMoneyEvent event ){
        if ( event != null ) {
            if (event.getType() == 1) {
                // getActivity can be null once the fragment is detached, so finish is called only
                // while attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
