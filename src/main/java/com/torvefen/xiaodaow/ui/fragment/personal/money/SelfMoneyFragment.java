/*
 * Shows the user's money balance and opens the coin exchange, cash withdrawal and detail list
 * screens. lanuch first checks the user's mobile number: without one it opens BindPhoneFragment
 * with the MONEY phone type and the amount, otherwise this screen with the amount. The amount is
 * kept in money across state save and restore. While registered with EventBus, from layoutInit
 * until onDestroy, a SelfMoneyEvent of type 1 makes updataMoney fetch the shop settings and redraw
 * the balance.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.ShopSettingsResponse;
import com.torvefen.xiaodaow.ui.fragment.setting.BindPhoneFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.NumberUtils;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class SelfMoneyFragment extends ABaseFragment {

    /**
     * Also used as the amount key by SelfMoneyAlipayFragment and in the bundle handed to
     * BindPhoneFragment.
     */
    public static String MONEY = "money";
    private double money;

    public static void lanuch(Context context , double money){
        if (StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().getMobile())) {
            Bundle bundle = new Bundle();
            bundle.putInt(BindPhoneFragment.MOBILE_TYPE, BindPhoneFragment.PhoneType.MONEY.type);
            bundle.putDouble(MONEY, money);
            FragmentParameter parameter = new FragmentParameter(BindPhoneFragment.class, bundle);
            CommonUtils.jumpFragment(context, parameter);
        }else {
            Bundle bundle = new Bundle();
            bundle.putDouble(MONEY, money);
            FragmentParameter parameter = new FragmentParameter(SelfMoneyFragment.class, bundle);
            CommonUtils.jumpFragment(context, parameter);
        }
    }

    @Override
    protected void parserParams(Bundle bundle) {
        if (bundle != null) {
            // A null bundle leaves money unchanged, 0.0 on a fresh instance.
            money = bundle.getDouble(MONEY);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putDouble(MONEY, money);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        parserParams(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_self_money;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_my_invite);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setPullViewScrool();
        // Shows the amount passed at launch; updataMoney later overwrites this text with the
        // fetched value.
        setText(R.id.xi_self_money, NumberUtils.format(money));
    }

    private void setPullViewScrool() {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                AppStructure.getInstance().getScreenWidth(),
                ResourceUtils.getDimension(R.dimen.xd_toolbar_height));
        // Each listener reads the money field at tap time, so after updataMoney has refreshed it
        // the new amount is passed on.
        findViewById(R.id.xi_self_money_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlefMoneyToDcoinFragment.lanuch(getContext() , money);
            }
        });
        findViewById(R.id.xi_self_money_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfMoneyToCashFragment.lanuch(getContext() , money);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // android.R.id.button1 serves as this item's ID and is matched again in onMenuClicked.
        titleBar.add(getString(R.string.xs_self_money_detailed), android.R.id.button1);

    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            SelfMoneyListFragment.lanuch(getContext());
        }
    }

    public void onEventMainThread( SelfMoneyEvent event ){
        if ( event != null ) {
            // Only type 1, posted after a successful exchange or withdrawal, triggers a refresh;
            // other types are ignored.
            if (event.getType() == 1) {
                updataMoney();
            }
        }
    }

    public void updataMoney(){
        HomeApiV1.getShopSettings(AccountManager.getInstance().getUserInfo().getId(), new RetrofitStateCallback<ShopSettingsResponse>(this) {
            @Override
            public void onSuccess(ShopSettingsResponse response) {
                // The response can arrive after the screen has closed, so the field and text are
                // updated only while the fragment is not finished.
                if (!isFragmentFinished()) {
                    try {
                        // If getMoney cannot be parsed as a double, the exception is caught and
                        // both money and the shown text keep their old values; for example "12.5"
                        // becomes 12.5.
                        money = Double.valueOf(response.getMoney());
                        setText(R.id.xi_self_money, NumberUtils.format(money));
                    }catch (Exception e){

                    }
                }
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // A failed refresh leaves the old balance on screen and shows the server's error
                // text.
                MaterialToast.makeText(SelfMoneyFragment.this.getContext() , error.error).show();
            }
        }) ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
