package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 88: another member's page shows them; following and then blocking them reach the server. */
@RunWith(RobolectricTestRunner.class)
public class GuestInfoFragmentTest {

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void followThenBlockAnotherMember() throws Exception {
        final String me = AppFlow.newPhone();
        String other = AppFlow.newPhone();
        app.signUp(me, "abc123", "访客同学");
        app.signUp(other, "abc123", "主人同学");
        long otherId = new JsonParser().parse(app.request(other, "abc123", "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
        app.request(other, "abc123", "POST", "/v1/status", "content", "主人的动态");
        Activity main = AppFlow.login(app.start(), me, "abc123");

        UIHelper.showUserHomeFragment(main, otherId);
        final Activity guest = EditDataFragment2Test.open(main, GuestInfoFragment.class);
        AppFlow.waitFor("their page", () -> AppFlow.texts(guest).contains("主人同学"));
        assertEquals("1", ((TextView) guest.findViewById(R.id.xi_guest_status_count)).getText().toString());
        AppFlow.tap(guest, R.id.xi_guest_btn_follow);
        AppFlow.waitFor("the follow", () -> held(me, "/v1/members/{mid}/following").contains("主人同学"));

        AppFlow.tap(guest, android.R.id.text1);
        Activity settings = EditDataFragment2Test.open(guest, GuestSettingFragment.class);
        AppFlow.tap(settings, R.id.xi_guest_setting_black);
        AppFlow.waitFor("the block", () -> held(me, "/v1/members/{mid}/blocks").contains("主人同学"));
        assertFalse(held(me, "/v1/members/{mid}/following").contains("主人同学"));
    }

    private String held(String phone, String path) {
        try {
            return app.request(phone, "abc123", "GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
