package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.app.Activity;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 90-92 on an empty wallet (nothing paid in): the balance and an empty detail list show, and
 * both a withdrawal and a D-coin exchange are refused for want of balance.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfMoneyFragmentTest {

    private Activity wallet;

    @Before
    public void setUp() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "钱包同学");
        final Activity main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.waitFor("the wallet amount", () -> AppFlow.texts(main).contains("0元"));
        AppFlow.tap(main, R.id.xi_personal_invite_layout);
        wallet = open(main, SelfMoneyFragment.class);
    }

    @Test
    public void emptyWalletShowsBalanceAndNoDetails() throws Exception {
        assertTrue(AppFlow.texts(wallet).toString(), AppFlow.texts(wallet).contains("0.00"));
        AppFlow.tap(wallet, android.R.id.button1);
        final Activity details = open(wallet, SelfMoneyListFragment.class);
        final String empty = RuntimeEnvironment.getApplication().getString(R.string.xs_self_money_empty);
        AppFlow.waitFor("the empty list", () -> AppFlow.texts(details).contains(empty));
    }

    @Test
    public void withdrawalAndExchangeAreRefusedWithoutBalance() throws Exception {
        AppFlow.tap(wallet, R.id.xi_self_money_balance);
        Activity cash = open(wallet, SelfMoneyToCashFragment.class);
        AppFlow.tap(cash, R.id.xi_self_money_20);
        AppFlow.tap(cash, R.id.xi_self_money_ok);
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());

        AppFlow.tap(wallet, R.id.xi_self_money_shop);
        Activity dcoin = open(wallet, SlefMoneyToDcoinFragment.class);
        AppFlow.tap(dcoin, R.id.xi_self_money_20);
        AppFlow.tap(dcoin, R.id.xi_self_money_ok);
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
    }

    private static Activity open(Activity from, Class<?> screen) throws Exception {
        Activity next = AppFlow.next(from);
        assertEquals(screen, AppFlow.screenOf(next).getClass());
        return next;
    }
}
