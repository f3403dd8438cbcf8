/*
 * Tests the fans list and the blacklist screens under Robolectric against the test server. Each
 * test signs up members and sets up the follow or block between them through the API. It then logs
 * in through AppFlow and navigates from the "me" tab, checking both what the screen shows and what
 * the server's lists hold. The server is polled inside waitFor lambdas, with checked exceptions
 * rethrown as AssertionError.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 87: my fans are listed, and following one back makes us friends on the server; a member on
 * my blacklist (opened from the settings, job 111) is unblocked there, and the emptied blacklist says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFansFragmentTest {

    /**
     * A new AppFlow is built before each test, so sessions are not shared between tests.
     */
    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void followingAFanBackMakesAFriend() throws Exception {
        final String me = AppFlow.newPhone();
        String fan = AppFlow.newPhone();
        app.signUp(me, "abc123", "被关注同学");
        app.signUp(fan, "abc123", "热心粉丝");
        long myId = new JsonParser().parse(app.request(me, "abc123", "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
        // The fan follows me through the API using my numeric id, which makes me show up in their
        // following and them in my fans.
        app.request(fan, "abc123", "PUT", "/v1/members/{mid}/following/" + myId);

        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_personal_info_my_fans_layout);
        // The fans screen opens as the next activity after the tap, and its fragment type is
        // checked right after.
        final Activity fans = AppFlow.next(main);
        assertEquals(MyFansFragment.class, AppFlow.screenOf(fans).getClass());
        AppFlow.waitFor("the fan", () -> AppFlow.texts(fans).contains("热心粉丝"));

        ListView list = (ListView) fans.findViewById(R.id.xi_comm_page_list);
        // the list has the screen, and 取消 waits until the search box takes focus
        assertTrue(list.getHeight() * 2 > ((View) list.getParent()).getHeight());
        // The cancel button stays hidden until the search box takes focus, which nothing has given
        // it yet.
        assertFalse(fans.findViewById(R.id.xi_search_title_cancel).isShown());
        View followBack = null;
        // Only rows currently laid out are scanned, and the loop stops at the first one that has
        // the follow-back button.
        for (int i = 0; i < list.getChildCount() && followBack == null; i++) {
            followBack = list.getChildAt(i).findViewById(R.id.xi_my_people_img);
        }
        followBack.performClick();
        // Success means the fan appears in my friends list on the server, not just that the button
        // changed.
        AppFlow.waitFor("the friendship", () -> {
            try {
                return app.request(me, "abc123", "GET", "/v1/members/{mid}/friends").contains("热心粉丝");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A search that finds none says 暂无粉丝; cleared, the fans show again without it. */
    @Test
    public void clearedSearchShowsTheFansAlone() throws Exception {
        String me = AppFlow.newPhone();
        String fan = AppFlow.newPhone();
        app.signUp(me, "abc123", "搜粉同学");
        app.signUp(fan, "abc123", "搜到的粉丝");
        // idOf supplies my id in place of parsing the profile JSON by hand.
        app.request(fan, "abc123", "PUT", "/v1/members/{mid}/following/" + app.idOf(me, "abc123"));

        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_personal_info_my_fans_layout);
        final Activity fans = AppFlow.next(main);
        AppFlow.waitFor("the fan", () -> AppFlow.texts(fans).contains("搜到的粉丝"));
        // A query that matches no fan should bring up the empty-list text.
        AppFlow.type(fans, R.id.xi_search_title_bar_input, "无此粉丝");
        AppFlow.waitFor("no fan found", () -> AppFlow.texts(fans).contains("暂无粉丝"));
        // Typing an empty string clears the search.
        AppFlow.type(fans, R.id.xi_search_title_bar_input, "");
        AppFlow.waitFor("the fan again", () -> AppFlow.texts(fans).contains("搜到的粉丝"));
        // The empty-list text must be gone once the fans are back, and a failed check prints all
        // the shown texts.
        assertFalse(AppFlow.texts(fans).toString(), AppFlow.texts(fans).contains("暂无粉丝"));
    }

    @Test
    public void unblockingFromTheBlacklist() throws Exception {
        final String me = AppFlow.newPhone();
        String other = AppFlow.newPhone();
        app.signUp(me, "abc123", "拉黑同学");
        app.signUp(other, "abc123", "被拉黑同学");
        long otherId = new JsonParser().parse(app.request(other, "abc123", "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
        // The block is set up through the API before login, so the blacklist already holds the
        // other member when it opens.
        app.request(me, "abc123", "PUT", "/v1/members/{mid}/blocks/" + otherId);

        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_personal_info_setting_layout);
        Activity settings = AppFlow.next(main);
        AppFlow.tap(settings, R.id.xi_setting_blacklist_action);
        final Activity blocked = AppFlow.next(settings);
        assertEquals(MyBlackListFragment.class, AppFlow.screenOf(blocked).getClass());
        AppFlow.waitFor("the blocked member", () -> AppFlow.texts(blocked).contains("被拉黑同学"));
        // the blacklist has no search box
        assertFalse(blocked.findViewById(R.id.xi_search_title_bar_input).isShown());

        ListView list = (ListView) blocked.findViewById(R.id.xi_comm_page_list);
        View unblock = null;
        // Only laid-out rows are scanned, and the loop stops at the first one that has the unblock
        // button.
        for (int i = 0; i < list.getChildCount() && unblock == null; i++) {
            unblock = list.getChildAt(i).findViewById(R.id.xi_my_block_button);
        }
        // a blocked member's button says it takes them off the list
        assertEquals("移出黑名单", ((TextView) unblock).getText().toString());
        unblock.performClick();
        // Unblocking only goes ahead after the prompt's confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // The server's block list is polled until the member's name is gone from it.
        AppFlow.waitFor("the unblock", () -> {
            try {
                return !app.request(me, "abc123", "GET", "/v1/members/{mid}/blocks").contains("被拉黑同学");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // opened again, the emptied blacklist says so, not 暂无粉丝
        AppFlow.tap(settings, R.id.xi_setting_blacklist_action);
        final Activity none = AppFlow.next(settings);
        AppFlow.waitFor("黑名单为空", () -> AppFlow.texts(none).contains("黑名单为空"));
        // The emptied blacklist must show its own empty text, not the fans list's text.
        assertFalse(AppFlow.texts(none).contains("暂无粉丝"));
    }
}
