/*
 * Signs up three members and builds follows on the server: me and friend follow each other, and
 * fan follows only me. It then logs in as me, opens the me tab, and checks the nickname and the
 * three counts.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 84: the "me" tab shows my card and the friend / following / fan counts the server holds. */
@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void meTabShowsCardAndCounts() throws Exception {
        String me = AppFlow.newPhone();
        String friend = AppFlow.newPhone();
        String fan = AppFlow.newPhone();
        app.signUp(me, "abc123", "卡片同学");
        app.signUp(friend, "abc123", "好友同学");
        app.signUp(fan, "abc123", "粉丝同学");
        app.request(me, "abc123", "PUT", "/v1/members/{mid}/following/" + mid(friend));
        app.request(friend, "abc123", "PUT", "/v1/members/{mid}/following/" + mid(me));
        app.request(fan, "abc123", "PUT", "/v1/members/{mid}/following/" + mid(me));

        final Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        // Fans is 2 because both friend and fan follow me. The counts arrive asynchronously, so
        // this waits on them before reading the other fields once.
        AppFlow.waitFor("the counts", () -> "2".equals(text(main, R.id.xi_personal_fans_number)));
        assertEquals("卡片同学", text(main, R.id.xi_personal_info_nickname));
        // Friends is 1 from the mutual follow with friend, and following is 1 because me follows
        // only friend.
        assertEquals("1", text(main, R.id.xi_personal_friends_number));
        assertEquals("1", text(main, R.id.xi_personal_follow_number));
    }

    /**
     * Looks up the server-side id for a phone by fetching that member's own record while logged in
     * as that member.
     */
    private long mid(String phone) throws Exception {
        return new JsonParser().parse(app.request(phone, "abc123", "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
    }

    private static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
