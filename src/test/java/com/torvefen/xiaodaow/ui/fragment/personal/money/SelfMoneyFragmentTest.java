package com.torvefen.xiaodaow.ui.fragment.personal.money;

import android.app.Activity;
import android.widget.AbsListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.utils.NumberUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 90-92 on an empty wallet (nothing paid in): the balance and an empty detail list show, and
 * both a withdrawal and a D-coin exchange are refused for want of balance; and on the wallet of the
 * seed's member (stubs/server/seed.json), whose balance, transactions, withdrawal and exchange run.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfMoneyFragmentTest {

    /** The seed's member with a balance and transactions. */
    private static final String HOLDER = "13700000001";
    /** The seed's member with a balance and no transactions yet. */
    private static final String SAVER = "13700000003";

    private AppFlow app;
    private Activity wallet;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    /** Log-in, Me (once it shows the amount), 钱包. */
    private void openWallet(String phone, String amount) throws Exception {
        final Activity main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.waitFor("the wallet amount", () -> AppFlow.texts(main).contains(amount));
        AppFlow.tap(main, R.id.xi_personal_invite_layout);
        wallet = open(main, SelfMoneyFragment.class);
    }

    private void openEmptyWallet() throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "钱包同学");
        openWallet(phone, "0元");
    }

    /** The holder's wallet as the server keeps it: "money" and "gold". */
    private JsonObject holdings() throws Exception {
        return new JsonParser().parse(app.request(HOLDER, "abc123", "GET", "/v1/members/{mid}/golds")).getAsJsonObject();
    }

    @Test
    public void emptyWalletShowsBalanceAndNoDetails() throws Exception {
        openEmptyWallet();
        assertTrue(AppFlow.texts(wallet).toString(), AppFlow.texts(wallet).contains("0.00"));
        AppFlow.tap(wallet, android.R.id.button1);
        final Activity details = open(wallet, SelfMoneyListFragment.class);
        final String empty = RuntimeEnvironment.getApplication().getString(R.string.xs_self_money_empty);
        AppFlow.waitFor("the empty list", () -> AppFlow.texts(details).contains(empty));
    }

    @Test
    public void withdrawalAndExchangeAreRefusedWithoutBalance() throws Exception {
        openEmptyWallet();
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

    /** Job 90: the balance the server keeps, and the transactions behind it. */
    @Test
    public void walletShowsBalanceAndTransactions() throws Exception {
        double balance = holdings().get("money").getAsDouble();
        openWallet(HOLDER, balance + "元");
        assertTrue(AppFlow.texts(wallet).toString(), AppFlow.texts(wallet).contains(NumberUtils.format(balance)));
        AppFlow.tap(wallet, android.R.id.button1);
        final Activity details = open(wallet, SelfMoneyListFragment.class);
        AppFlow.waitFor("the transactions", () -> AppFlow.texts(details).containsAll(Arrays.asList(
                "余额：" + NumberUtils.format(balance), "邀请好友奖励", "67.00", "余额：168.50")));
    }

    /** Job 91: an amount above 99.99 is refused; 20.00 goes to Alipay once the SMS code is given. */
    @Test
    public void withdrawalWithSmsCode() throws Exception {
        double balance = holdings().get("money").getAsDouble();
        openWallet(HOLDER, balance + "元");
        AppFlow.tap(wallet, R.id.xi_self_money_balance);
        Activity cash = open(wallet, SelfMoneyToCashFragment.class);
        AppFlow.type(cash, R.id.xi_self_money_edit, "120");
        AppFlow.tap(cash, R.id.xi_self_money_ok);
        assertEquals("提现金额不能超过99.99", ShadowToast.getTextOfLatestToast());
        AppFlow.tap(cash, R.id.xi_self_money_20);
        AppFlow.tap(cash, R.id.xi_self_money_ok);
        Activity alipay = open(cash, SelfMoneyAlipayFragment.class);
        AppFlow.type(alipay, R.id.xi_self_money_edit, "linxiaodao@example.com");
        AppFlow.type(alipay, R.id.xi_self_money_name, "林小岛");
        AppFlow.tap(alipay, R.id.xi_self_money_ok);
        confirm(open(alipay, MessageAuthFragment.class), "withdraw_deposit", "提现完成");
        AppFlow.waitFor("the balance less 20.00", () -> AppFlow.texts(wallet).contains(NumberUtils.format(balance - 20)));
        assertTrue(app.request(HOLDER, "abc123", "GET", "/v1/members/{mid}/transactions")
                .contains("\"type_name\":\"提现\",\"money\":\"-20.00\""));
    }

    /** Job 92: 10.50 of the balance becomes 1050 D-coins once the SMS code is given. */
    @Test
    public void exchangeForDcoinsWithSmsCode() throws Exception {
        JsonObject before = holdings();
        double balance = before.get("money").getAsDouble();
        openWallet(HOLDER, balance + "元");
        AppFlow.tap(wallet, R.id.xi_self_money_shop);
        Activity dcoin = open(wallet, SlefMoneyToDcoinFragment.class);
        AppFlow.type(dcoin, R.id.xi_self_money_edit, "10.50");
        assertTrue(AppFlow.texts(dcoin).toString(), AppFlow.texts(dcoin).contains("可兑换1050个D币"));
        AppFlow.tap(dcoin, R.id.xi_self_money_ok);
        confirm(open(dcoin, MessageAuthFragment.class), "exchange_db", "D币兑换完成");
        AppFlow.waitFor("the balance less 10.50", () -> AppFlow.texts(wallet).contains(NumberUtils.format(balance - 10.5)));
        assertEquals(before.get("gold").getAsLong() + 1050, holdings().get("gold").getAsLong());
    }

    /** Job 92: the D-coins offered for a typed amount are the ones the exchange gives (2.01 is 201, though a double holds 200.99…). */
    @Test
    public void typedAmountOffersItsWholeDcoins() throws Exception {
        openWallet(HOLDER, holdings().get("money").getAsDouble() + "元");
        AppFlow.tap(wallet, R.id.xi_self_money_shop);
        Activity dcoin = open(wallet, SlefMoneyToDcoinFragment.class);
        AppFlow.type(dcoin, R.id.xi_self_money_edit, "2.01");
        assertTrue(AppFlow.texts(dcoin).toString(), AppFlow.texts(dcoin).contains("可兑换201个D币"));
    }

    /** Job 90: the details page on past the first 30 transactions, to the oldest. */
    @Test
    public void transactionsPageOnPastTheFirstThirty() throws Exception {
        for (int n = 0; n < 31; n++) {
            app.request(SAVER, "abc123", "POST", "/auth/vcodes", "phone", SAVER, "type", "exchange_db");
            app.request(SAVER, "abc123", "POST", "/v1/members/{mid}/transactions", "money", "0.01",
                    "code", app.server.smsCode(SAVER, "exchange_db"));
        }
        openWallet(SAVER, new JsonParser().parse(app.request(SAVER, "abc123", "GET", "/v1/members/{mid}/golds"))
                .getAsJsonObject().get("money").getAsDouble() + "元");
        AppFlow.tap(wallet, android.R.id.button1);
        final Activity details = open(wallet, SelfMoneyListFragment.class);
        final AbsListView list = (AbsListView) details.findViewById(R.id.xi_comm_page_list);
        // a scroll that comes to rest at the list's end asks for the next page, which holds the first exchange
        AppFlow.waitFor("the first exchange", () -> {
            AppFlow.scrollToEnd(list);
            return AppFlow.texts(details).contains("余额：9.99");
        });
    }

    /** Types the SMS code the server sent for the purpose and confirms; waits for the app's word. */
    private void confirm(Activity sms, String purpose, String done) throws Exception {
        AppFlow.waitFor("the SMS code", () -> app.server.smsCode(HOLDER, purpose) != null);
        AppFlow.type(sms, R.id.xi_message_auth_code, app.server.smsCode(HOLDER, purpose));
        AppFlow.tap(sms, R.id.xi_message_auth_ok);
        AppFlow.waitFor(done, () -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity open(Activity from, Class<?> screen) throws Exception {
        Activity next = AppFlow.next(from);
        assertEquals(screen, AppFlow.screenOf(next).getClass());
        return next;
    }
}
