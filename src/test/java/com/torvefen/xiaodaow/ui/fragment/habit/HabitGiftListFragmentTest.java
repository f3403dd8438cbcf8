/*
 * Tests the red envelope on a habit's page. setUp redates the server's seed data, logs in as a
 * seeded member by posting the MD5 digest of the password to /auth/login, and keeps the token. The
 * test opens habit 31's page on a 360 by 1600 dp screen, taps the day ring to check in and opens
 * the envelope dialog. It then waits for the gift list to show the member's name and the amount
 * the server gives for that habit, formatted through the app's string resource and NumberUtils.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.app.Dialog;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.ui.fragment.habit.dialog.GiftDialog;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.utils.NumberUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 78: the seed's early riser has checked in on 早睡早起 the six days before today; today's check-in
 * earns the red envelope, opening it on the habit's page shows the gift list with its amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HabitGiftListFragmentTest {

    /**
     * The seeded member's login token; set in setUp and used again to read the envelope's amount.
     */
    private AccountTokenResponse token;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        // Runs right after freshApp, before the login or any page load.
        JobSupport.server().redateSeed();
        JobSupport.Member me = new JobSupport.Member();
        // The member is built by hand from the login response, not made with newMember; the
        // password is sent as its MD5 digest.
        me.token = token = new Gson().fromJson(call("POST", "/auth/login", null, "username", "13700000002",
                "password", StringUtils.digestMD5("abc123")), AccountTokenResponse.class);
        JobSupport.logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void seventhDayEnvelopeShowsInGiftList() throws Exception {
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 31L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the habit's page", () -> shownTexts(page).contains("点击打卡"));

        click(page, R.id.xi_habit_days);
        // once the ring has filled, the app offers the record editor (job 62)
        assertEquals(ReuseActivity.class.getName(), JobSupport.nextStartedActivity().getComponent().getClassName());
        // A check-in time of two digits, a colon and two digits before 起床, such as 07:05 起床.
        waitUntil("today's check-in on the page", () -> shownTexts(page).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d 起床")));

        click(page, R.id.xi_habit_gift_img);
        // Takes the first GiftDialog still showing among those shown; if there is none, the test
        // fails with the given message.
        Dialog gift = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog && d.isShowing())
                .findFirst().orElseThrow(() -> new AssertionError("no red envelope to open"));
        // the closed envelope and the close button show a picture to tap
        assertTrue(((ImageView) gift.findViewById(R.id.xi_gift_img1)).getDrawable() != null
                && ((ImageView) gift.findViewById(R.id.xi_gift_exit)).getDrawable() != null);
        // Tapping the closed envelope opens the gift list.
        gift.findViewById(R.id.xi_gift_img1).performClick();

        ReuseActivity gifts = JobSupport.follow(HabitGiftListFragment.class);
        // The amount is read from the server rather than fixed, so the check follows whatever the
        // envelope holds.
        double money = new JsonParser().parse(call("GET", "/v1/habits/31/red_envelope", token)).getAsJsonObject()
                .get("money").getAsDouble();
        // The resource's %s is replaced with the amount as NumberUtils.format renders it, the same
        // text the list is expected to show.
        String amount = JobSupport.string(R.string.xs_habit_gift_$s_money).replace("%s", NumberUtils.format(money));
        waitUntil("the gift and its amount", () -> shownTexts(gifts).contains("早起的鸟儿") && shownTexts(gifts).contains(amount));
    }
}
