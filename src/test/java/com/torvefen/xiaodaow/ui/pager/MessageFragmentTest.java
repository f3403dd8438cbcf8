package com.torvefen.xiaodaow.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.fragment.NewActivityFragment;
import io.rong.imkit.fragment.NoticeFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 101, 102 and 104: once logged in the app is connected to RongCloud with the log-in's token,
 * so the system notices RongCloud delivers reach the Messages tab and its notice list; a club's
 * join request is accepted from its notice.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** The RongCloud system sender of notices. */
    private static final String NOTICES = "service@app.example";
    /** The RongCloud system sender of new activities. */
    private static final String NEWS = "admin@app.example";

    private AppFlow app;
    private String me;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        me = AppFlow.newPhone();
        app.signUp(me, "abc123", "通知同学");
    }

    @Test
    public void deliveredNoticeShowsInTheTabAndTheNoticeList() throws Exception {
        String fan = AppFlow.newPhone();
        app.signUp(fan, "abc123", "新粉丝同学");
        final Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_message);

        deliver("新粉丝同学关注了你", notice("follow", member(fan)));
        AppFlow.waitFor("the notice row", () -> AppFlow.texts(main).contains("新粉丝同学关注了你"));
        final Activity notices = openNotices(main);
        AppFlow.waitFor("the follower", () -> AppFlow.texts(notices).contains("新粉丝同学"));
    }

    @Test
    public void joinRequestIsAcceptedFromItsNotice() throws Exception {
        String applicant = AppFlow.newPhone();
        app.signUp(applicant, "abc123", "申请同学");
        final long club = new JsonParser().parse(app.request(me, "abc123", "POST", "/v1/organizations",
                "name", "通知社" + me, "school", "1001")).getAsJsonObject().get("id").getAsLong();
        app.request(applicant, "abc123", "POST", "/v1/organizations/" + club + "/members", "msg", "我想加入");
        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_message);

        JsonObject content = member(applicant);
        content.add("school", content.get("school_obj"));
        content.addProperty("msg", "我想加入");
        content.addProperty("organize_name", "通知社" + me);
        JsonObject extra = notice("organize_member", content);
        extra.addProperty("organize_id", club);
        deliver("申请加入通知社", extra);

        final Activity notices = openNotices(main);
        AppFlow.waitFor("the request", () -> AppFlow.texts(notices).contains("申请同学"));
        ListView list = (ListView) notices.findViewById(R.id.xi_notice_list);
        View agree = null;
        for (int i = 0; i < list.getChildCount() && agree == null; i++) {
            agree = list.getChildAt(i).findViewById(R.id.xi_notice_organize_agree);
        }
        agree.performClick();
        AppFlow.waitFor("the new member", () -> {
            try {
                return app.request(me, "abc123", "GET", "/v1/organizations/" + club + "/members").contains("申请同学");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A notice whose extra carries no type shows as a plain notice, and the list still shows the others. */
    @Test
    public void noticeWithoutATypeShowsWithTheOthers() throws Exception {
        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_message);
        JsonObject untyped = new JsonObject();
        untyped.add("content", new JsonObject());
        deliver("没有类型的通知", untyped);
        deliver("有类型的通知", notice("default", new JsonObject()));
        final Activity notices = openNotices(main);
        AppFlow.waitFor("both notices", () -> AppFlow.texts(notices).contains("没有类型的通知")
                && AppFlow.texts(notices).contains("有类型的通知"));
    }

    /** 通知 with no notices shows 暂无通知, not the 加载失败 toast. */
    @Test
    public void noNoticesShowNoneWithoutFailure() throws Exception {
        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_message);
        final Activity notices = openNotices(main);
        AppFlow.waitFor("暂无通知", () -> AppFlow.texts(notices).contains("暂无通知"));
        assertFalse(ShadowToast.showedToast("加载失败"));
        // The empty text has room on the screen, not a 0 px line under the list
        View none = notices.findViewById(R.id.xi_empty_title);
        AppFlow.waitFor("暂无通知 with a height", () -> none.isShown() && none.getHeight() > 0);
    }

    /** Cleared notices stay cleared: back on the tab later, the 通知 row shows 暂无新通知 again, not the cleared one. */
    @Test
    public void clearedNoticeStaysOffTheTab() throws Exception {
        Activity main = AppFlow.login(app.start(), me, "abc123");
        final Activity notices = clearedNotices(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(notices);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        AppFlow.idle(300);
        View header = main.findViewById(R.id.xi_message_header);
        assertTrue(AppFlow.texts(header).toString(), AppFlow.texts(header).contains("暂无新通知"));
        assertFalse(AppFlow.texts(header).contains("清空前的通知"));
    }

    /** A notice that comes while the cleared list is open shows on the tab once the list is left. */
    @Test
    public void noticeAfterAClearShowsOnTheTab() throws Exception {
        Activity main = AppFlow.login(app.start(), me, "abc123");
        final Activity notices = clearedNotices(main);
        deliver("清空后的通知", notice("default", new JsonObject()));
        AppFlow.waitFor("the new notice", () -> AppFlow.texts(notices).contains("清空后的通知"));
        // back: the list pauses, the tab comes back, and once it has settled the list is destroyed
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(notices);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        AppFlow.waitFor("the tab's reload", JobSupport::settled);
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(notices);
        AppFlow.idle(300);
        View header = main.findViewById(R.id.xi_message_header);
        assertTrue(AppFlow.texts(header).toString(), AppFlow.texts(header).contains("清空后的通知"));
    }

    /** The 通知 list opened from the Messages tab with one notice, then cleared (清空). */
    private Activity clearedNotices(Activity main) throws Exception {
        AppFlow.tap(main, R.id.xi_main_tab_message);
        deliver("清空前的通知", notice("default", new JsonObject()));
        Activity notices = openNotices(main);
        AppFlow.waitFor("the notice", () -> AppFlow.texts(notices).contains("清空前的通知"));
        AppFlow.tapText(notices, "清空");
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        AppFlow.waitFor("暂无通知", () -> AppFlow.texts(notices).contains("暂无通知"));
        return notices;
    }

    /** 新活动 with no new activities shows 暂无新活动 with a height. */
    @Test
    public void noNewActivitiesShowNone() throws Exception {
        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_message);
        ((ViewGroup) main.findViewById(R.id.xi_message_header)).getChildAt(2).performClick();
        final Activity news = AppFlow.next(main);
        assertEquals(NewActivityFragment.class, AppFlow.screenOf(news).getClass());
        View none = news.findViewById(R.id.xi_empty_title);
        AppFlow.waitFor("暂无新活动 with a height", () -> AppFlow.texts(news).contains("暂无新活动")
                && none.isShown() && none.getHeight() > 0);
    }

    /** 新活动 lists the new activities even when a message that is not a text is among them. */
    @Test
    public void newActivityListedBesideANonTextMessage() throws Exception {
        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_message);
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.SYSTEM, NEWS, NEWS,
                InformationNotificationMessage.obtain("系统提示"), null);
        TextMessage news = TextMessage.obtain("新活动");
        news.setExtra("{\"type\":\"activity\",\"content\":{\"id\":\"1\",\"title\":\"周末新讲座\"}}");
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.SYSTEM, NEWS, NEWS, news, null);
        AppFlow.idle(200);
        ((ViewGroup) main.findViewById(R.id.xi_message_header)).getChildAt(2).performClick();
        final Activity list = AppFlow.next(main);
        AppFlow.waitFor("the new activity", () -> AppFlow.texts(list).contains("周末新讲座"));
    }

    private static Activity openNotices(Activity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.xi_message_header)).getChildAt(1).performClick();
        Activity notices = AppFlow.next(main);
        assertEquals(NoticeFragment.class, AppFlow.screenOf(notices).getClass());
        return notices;
    }

    /** The member as the server sends it in notices. */
    private JsonObject member(String phone) throws Exception {
        return new JsonParser().parse(app.request(phone, "abc123", "GET", "/v1/members/{mid}")).getAsJsonObject();
    }

    private static JsonObject notice(String type, JsonObject content) {
        JsonObject extra = new JsonObject();
        extra.addProperty("type", type);
        extra.add("content", content);
        return extra;
    }

    /** A system notice as RongCloud delivers it to the connected member. */
    private static void deliver(String text, JsonObject extra) throws InterruptedException {
        TextMessage message = TextMessage.obtain(text);
        message.setExtra(extra.toString());
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.SYSTEM, NOTICES, NOTICES, message, null);
        AppFlow.idle(200);
    }
}
