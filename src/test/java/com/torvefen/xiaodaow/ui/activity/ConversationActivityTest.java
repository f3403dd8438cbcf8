package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.personal.GuestInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.message.ClubRankMessage;
import io.rong.imkit.utils.ConversationUtil;
import io.rong.imkit.widget.InputView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 103 and 101: "chat" on another member's page opens the private conversation, where a sent text
 * shows, and the Messages tab then lists the chat under the member's name; a club's sign-in ranking
 * card that RongCloud delivers to the club's group chat shows there as a card, and the chat is listed under
 * the club's name; a chat a new member starts
 * is listed, and opened from its row, under the member's name, which the list looks up; an activity
 * invitation shows in the chat with its inviter until it is answered; a message deleted from its long-press
 * menu leaves the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void chatFromAMemberPageSendsAText() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        String other = AppFlow.newPhone();
        app.signUp(me, "abc123", "聊天同学");
        app.signUp(other, "abc123", "对方同学");
        long otherId = new JsonParser().parse(app.request(other, "abc123", "GET", "/v1/members/{mid}"))
                .getAsJsonObject().get("id").getAsLong();
        long myId = app.idOf(me, "abc123");
        app.request(other, "abc123", "PUT", "/v1/members/{mid}/following/" + myId);
        Activity main = AppFlow.login(app.start(), me, "abc123");
        UIHelper.showUserHomeFragment(main, otherId);
        final Activity guest = AppFlow.next(main);
        assertEquals(GuestInfoFragment.class, AppFlow.screenOf(guest).getClass());
        AppFlow.waitFor("their page", () -> AppFlow.texts(guest).contains("对方同学"));

        AppFlow.tap(guest, R.id.xi_guest_btn_send_message);
        final Activity conversation = chat(guest);
        AppFlow.waitFor("the conversation's title", () -> AppFlow.texts(conversation).contains("对方同学"));

        // the title bar's member icon opens their page, though the app first met them in this chat
        AppFlow.waitFor("the chat's answers", JobSupport::requestsAnswered);
        AppFlow.idle(0);
        AppFlow.tap(conversation, R.id.xi_title_bar_menu);
        assertEquals(GuestInfoFragment.class, AppFlow.screenOf(AppFlow.next(conversation)).getClass());

        // they follow the member, who does not follow back: the bar offers 关注TA, which follows them
        AppFlow.waitFor("the follow bar", () -> AppFlow.texts(conversation).contains("对方关注了你"));
        AppFlow.tapText(conversation, "关注TA");
        AppFlow.waitFor("the member's follow", () -> app.server.rows("member_follows").stream()
                .anyMatch(x -> x.get("mid").getAsLong() == myId && x.get("fid").getAsLong() == otherId));

        InputView input = (InputView) conversation.findViewById(android.R.id.toggle);
        input.getEditText().setText("你好，周末一起去图书馆吗");
        input.getChildAt(2).performClick();
        AppFlow.waitFor("the sent text", () -> AppFlow.texts(conversation).contains("你好，周末一起去图书馆吗"));

        // the Messages tab lists the chat under the member's name, not their phone
        AppFlow.tap(main, R.id.xi_main_tab_message);
        AppFlow.waitFor("the chat named by the member", () -> AppFlow.texts(main).contains("对方同学"));

        // once the member follows back, the chat opened from its row no longer offers to follow them
        AppFlow.tapText(main, "对方同学");
        final Activity followed = chat(main);
        AppFlow.waitFor("the chat's answers", JobSupport::requestsAnswered);
        AppFlow.idle(0);
        assertFalse(AppFlow.texts(followed).contains("对方关注了你"));

        // once they stop following, the chat opened from its row shows no bar though the member follows them
        app.request(other, "abc123", "DELETE", "/v1/members/{mid}/following/" + myId);
        AppFlow.tapText(main, "对方同学");
        final Activity again = chat(main);
        AppFlow.waitFor("the chat's answers", JobSupport::requestsAnswered);
        AppFlow.idle(0);
        assertFalse(AppFlow.texts(again).contains("对方关注了你"));
    }

    @Test
    public void clubRankCardShowsInTheClubChat() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "群聊同学");
        String club = new JsonParser().parse(app.request(me, "abc123", "POST", "/v1/organizations",
                "name", "排行社" + me, "school", "1001")).getAsJsonObject().get("id").getAsString();
        Activity main = AppFlow.login(app.start(), me, "abc123");

        ConversationUtil.startConversation(main, Conversation.ConversationType.GROUP, club, "排行社" + me);
        final Activity conversation = chat(main);
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.GROUP, club, "admin@app.example",
                new ClubRankMessage("本周签到排行", "{\"sign_total\":36,\"rank_list\":[{\"title\":\"全校签到榜\","
                        + "\"rank\":3,\"url\":\"http://www.torvefen.com/rank\"}]}"), null);
        AppFlow.waitFor("the ranking card", () -> AppFlow.texts(conversation).contains("全校签到榜"));
        assertTrue(AppFlow.texts(conversation).contains("36"));

        // a text sent in the group chat lists the chat in the Messages tab under the club's name, not its id
        InputView input = (InputView) conversation.findViewById(android.R.id.toggle);
        input.getEditText().setText("这周谁来签到");
        input.getChildAt(2).performClick();
        AppFlow.waitFor("the sent text", () -> AppFlow.texts(conversation).contains("这周谁来签到"));
        AppFlow.tap(main, R.id.xi_main_tab_message);
        AppFlow.waitFor("the chat named by the club",
                () -> AppFlow.texts(main).stream().anyMatch(t -> t.startsWith("排行社" + me)));
    }

    @Test
    public void chatFromANewMemberIsListedAndOpenedUnderTheirName() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        app.signUp(me, "abc123", "收信同学");
        String other = JobSupport.newMember("来信同学", "abc123", 0).phone;
        Activity main = AppFlow.login(app.start(), me, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_message);
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, other, other,
                TextMessage.obtain("在吗"), null);
        // the row looks the member up and takes their name, before the chat is opened
        AppFlow.waitFor("the chat named by the member", () -> AppFlow.texts(main).contains("来信同学 (1)"));
        AppFlow.tapText(main, "来信同学");
        final Activity named = chat(main);
        assertTrue(AppFlow.texts(named).contains("来信同学"));

        // a long press on the message offers 删除消息, which takes the message off the chat
        AppFlow.waitFor("the message", () -> AppFlow.texts(named).contains("来信同学: 在吗"));
        ListView list = (ListView) named.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppFlow.texts(list.getChildAt(i)).contains("来信同学: 在吗")) list.getChildAt(i).performLongClick();
        }
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(AppFlow.texts(menu).indexOf("删除消息")).performClick();
        AppFlow.waitFor("the message to leave", () -> !AppFlow.texts(named).contains("来信同学: 在吗"));
    }

    @Test
    public void answeredInvitationLeavesTheChat() throws Exception {
        AppFlow app = new AppFlow();
        String me = AppFlow.newPhone();
        String host = AppFlow.newPhone();
        app.signUp(me, "abc123", "受邀同学");
        app.signUp(host, "abc123", "邀请同学");
        long club = app.newClub(host, "abc123", "邀请社" + host.substring(host.length() - 4));
        String aid = new JsonParser().parse(app.request(host, "abc123", "POST", "/v1/activities", "oid",
                String.valueOf(club), "type", "0", "title", "周末读书会", "summary", "读书", "address", "图书馆",
                "begin", "1767225600", "end", "4102444800")).getAsJsonObject().get("id").getAsString();
        app.request(host, "abc123", "POST", "/v1/invitations", "activity_id", aid,
                "invitee_id", String.valueOf(app.idOf(me, "abc123")));
        Activity main = AppFlow.login(app.start(), me, "abc123");
        ConversationUtil.startConversation(main, Conversation.ConversationType.PRIVATE, host, "邀请同学");
        final Activity conversation = chat(main);
        AppFlow.waitFor("the invitation", () -> AppFlow.texts(conversation).contains("邀请你参加活动：周末读书会"));

        // once accepted, the chat no longer offers the invitation
        AppFlow.tapText(conversation, "接受");
        AppFlow.waitFor("the invitation to leave", () -> !AppFlow.texts(conversation).contains("邀请你参加活动：周末读书会"));
    }

    /** The conversation screen that from started: RongCloud opens it by its rong:// address, which the manifest gives it. */
    private static Activity chat(Activity from) throws Exception {
        Intent chat = shadowOf(from).getNextStartedActivity();
        ResolveInfo target = from.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        chat.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        return JobSupport.open(chat);
    }
}
