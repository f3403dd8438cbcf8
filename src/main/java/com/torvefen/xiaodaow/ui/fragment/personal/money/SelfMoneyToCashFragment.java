/*
 * Lets the user pick an amount to withdraw from the money balance and validates it before handing
 * off to SelfMoneyAlipayFragment. The balance arrives under SelfMoneyFragment.MONEY, is shown in
 * the balance text and prefilled into the amount field, and preset buttons fill in 20, 50 or the
 * whole balance capped at 99.99. The fragment registers with EventBus in layoutInit and
 * unregisters in onDestroy. While registered, a SelfMoneyEvent of type 1 closes its activity.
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
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NumberUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class SelfMoneyToCashFragment extends ABaseFragment {

    @InjectView(R.id.xi_self_money_edit)
    EditText mEditText;

    /**
     * Balance available for withdrawal, 0 when no MONEY value was read; onSaveState writes it back
     * so a recreated fragment keeps it.
     */
    private double money;

    public static void lanuch(Context context, double money) {
        Bundle data = new Bundle();
        data.putDouble(SelfMoneyFragment.MONEY, money);
        FragmentParameter parameter = new FragmentParameter(SelfMoneyToCashFragment.class, data);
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
        return R.layout.fragment_self_money_cash;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_self_money_cash);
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
            }
        });
        // Prefills the whole balance and moves the cursor to the end so typing continues after it.
        mEditText.setText(NumberUtils.format(money));
        mEditText.setSelection(mEditText.getText().length());
    }

    @OnClick(R.id.xi_self_money_all)
    void OnClickMoneyAll() {
        // This button never puts more than 99.99 in the field; for example, a balance of 150 fills
        // in 99.99, and a balance of 35.5 fills in NumberUtils.format(35.5).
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
        double amoney = Double.valueOf(mEditText.getText().toString());
        // Checks run in the order minimum, maximum, balance, so only the first failing rule shows
        // its toast. With a balance of 30, entering 10 gives the below-20 toast, 120 gives the
        // above-99.99 toast and 50 gives the over-balance toast, while 25 continues to
        // SelfMoneyAlipayFragment.
        if (amoney == 0 || amoney < 20.00) {
            MaterialToast.makeText(getContext(), "\u63d0\u73b0\u6700\u5c0f\u91d1\u989d\u4e3a20\u5143\u54e6").show();
        } else if (amoney > 99.99) {
            MaterialToast.makeText(getContext(), "\u63d0\u73b0\u91d1\u989d\u4e0d\u80fd\u8d85\u8fc799.99").show();
        } else if (amoney > money) {
            MaterialToast.makeText(getContext(), "\u8d26\u6237\u4f59\u989d\u4e0d\u8db3").show();
        } else {
            SelfMoneyAlipayFragment.lanuch(getContext(), amoney);
        }
    }

    /**
     * Type 1 closes the hosting activity, while other types and null events are ignored; the
     * activity null check covers delivery after the fragment is detached.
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
