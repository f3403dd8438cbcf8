package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.ClubPhonebookResponse;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.torvefen.xiaodaow.ui.AppFlow.idle;
import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 49: in a club with group SMS on, the head picks a member who shows a phone and sends a text;
 * the server keeps it in the club's SMS history.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSMSSendFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    private static int rowOf(Adapter adapter, String nickname) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ClubPhonebookResponse.ClubPhonebook
                    && nickname.equals(((ClubPhonebookResponse.ClubPhonebook) item).member.nickname)) return i;
        }
        return -1;
    }

    /** Picks the member as a tap on its row does. */
    private static void pick(ListView list, String nickname) throws InterruptedException {
        View row = list.getAdapter().getView(rowOf(list.getAdapter(), nickname), null, list);
        row.findViewById(R.id.xi_club_phonebook_layout).performClick();
        idle(300);
    }

    /** A finger's tap on the screen where the member's row lies: it reaches what lies on top there. */
    private static void tapOverRow(Activity screen, ListView list, String nickname) throws InterruptedException {
        View row = list.getChildAt(rowOf(list.getAdapter(), nickname) - list.getFirstVisiblePosition());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** The picked members' avatars that the picked strip shows with a height on the screen (not cut off by it). */
    private static int avatarsShown(Activity screen) {
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.xi_club_select_horizontal);
        int shown = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            Rect onScreen = new Rect();
            if (strip.getChildAt(i).findViewById(R.id.xi_club_phonebook_select_logo).getGlobalVisibleRect(onScreen)
                    && onScreen.height() > 0) shown++;
        }
        return shown;
    }

    /** A club of the boss with that many members named prefix + n; its id. The last member's phone goes in lastMember. */
    private long crowdedClub(String boss, String prefix, int members) throws Exception {
        app.signUp(boss, PW, prefix + "长");
        long club = app.newClub(boss, PW, prefix + boss.substring(7));
        for (int n = 0; n < members; n++) {
            app.signUp(lastMember = AppFlow.newPhone(), PW, prefix + n);
            app.joinClub(lastMember, boss, PW, club, "");
        }
        return club;
    }

    private String lastMember;

    /** Scrolls the screen's list to its end, as a finger lets it rest there, until the next page is answered. */
    private static void scrollToEnd(Activity screen, ListView list) throws InterruptedException {
        ABaseListFragment<?> page = (ABaseListFragment<?>) AppFlow.screenOf(screen);
        waitFor("the next page", () -> {
            AppFlow.scrollToEnd(list);
            return page.getCurrentPage() == 1 && JobSupport.requestsAnswered();
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns group SMS on and opens 发短信 from the club home's 群消息, as the head. */
    private ReuseActivity openSend(String boss, long club, String name) throws Exception {
        app.request(boss, PW, "PUT", "/v1/organizations/" + club, "group_sms", "1");
        ReuseActivity home = app.clubMenu(boss, PW, club, name, 3);
        ReuseActivity history = next(home, ClubSMSListFragment.class);
        tap(history, R.id.club_send_sms);
        return next(history, ClubSMSSendFragment.class);
    }

    @Test
    public void headTextsAMember() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "吉他社长");
        String name = "吉他社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        String player = AppFlow.newPhone();
        app.signUp(player, PW, "贝斯手");
        app.joinClub(player, boss, PW, club, "");
        app.request(player, PW, "PUT", "/v1/organizations/" + club + "/set_phone/{mid}", "publicly_phone", "1");
        String drummer = AppFlow.newPhone();
        app.signUp(drummer, PW, "鼓手");
        app.joinClub(drummer, boss, PW, club, "");
        ReuseActivity send = openSend(boss, club, name);

        tap(send, R.id.xi_club_sms_people_layout);
        ShadowActivity.IntentForResult choosing = shadowOf(send).peekNextStartedActivityForResult();
        ReuseActivity choice = next(send, ClubSMSChoiceFragment.class);
        ListView list = ((StickyListHeadersListView) choice.findViewById(R.id.xi_club_choice_list)).getListView();
        waitFor("the phone book", () -> rowOf(list.getAdapter(), "贝斯手") >= 0 && rowOf(list.getAdapter(), "鼓手") >= 0);
        // The header's search field spans the screen; a keyword matching nobody shows 没有找到成员, one
        // matching a member narrows the rows to that member.
        String none = choice.getString(R.string.xs_no_search_club_members);
        assertEquals(list.getWidth(), choice.findViewById(R.id.xi_club_sms_search).getWidth());
        type(choice, R.id.xi_club_sms_search, "小号");
        waitFor(none, () -> texts(choice).contains(none));
        type(choice, R.id.xi_club_sms_search, "贝斯");
        waitFor("only 贝斯手 listed", () -> rowOf(list.getAdapter(), "鼓手") < 0 && rowOf(list.getAdapter(), "贝斯手") >= 0
                && !texts(choice).contains(none));
        View row = list.getAdapter().getView(rowOf(list.getAdapter(), "贝斯手"), null, list);
        row.findViewById(R.id.xi_club_phonebook_layout).performClick();
        choice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        shadowOf(send).receiveResult(choosing.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());

        type(send, R.id.xi_club_sms_text, "周五晚七点排练");
        ((TitleBar) send.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();

        waitFor("the text to be sent", send::isFinishing);
        String sent = app.request(boss, PW, "GET", "/v1/organizations/" + club + "/sms");
        assertTrue(sent, sent.contains("周五晚七点排练") && sent.contains("贝斯手"));
    }

    /** 群消息's history, scrolled to its end, goes on past its first page (30 texts) to the oldest text, where its loading row goes. */
    @Test
    public void historyReachesTheOldestText() throws Exception {
        String boss = AppFlow.newPhone();
        long club = crowdedClub(boss, "旧信社", 1);
        for (int n = 0; n < 10; n++) { // ten statuses: a club of level 2, which may send 100 texts
            app.request(boss, PW, "POST", "/v1/status", "type", "1", "id", String.valueOf(club), "content", "社况" + n);
        }
        app.request(boss, PW, "PUT", "/v1/organizations/" + club, "group_sms", "1");
        String member = String.valueOf(app.idOf(lastMember, PW));
        for (int n = 1; n <= 60; n++) {
            app.request(boss, PW, "POST", "/v1/organizations/" + club + "/sms", "content", "第" + n + "封", "receivers", member);
        }
        ReuseActivity history = next(app.clubMenu(boss, PW, club, "旧信社" + boss.substring(7), 3), ClubSMSListFragment.class);
        ListView list = (ListView) history.findViewById(R.id.xi_comm_page_list);
        waitFor("the oldest text, with no loading row after it", () -> {
            AppFlow.scrollToEnd(list);
            return texts(list).contains("第1封") && !texts(history).contains(history.getString(R.string.xs_footer_loading));
        });
    }

    /** A recent contact heads the first page only: past a full first page it is not listed again, nor 没有找到成员 shown. */
    @Test
    public void recentContactHeadsTheFirstPageOnly() throws Exception {
        String boss = AppFlow.newPhone();
        long club = crowdedClub(boss, "近信社", 29);
        app.request(boss, PW, "PUT", "/v1/organizations/" + club, "group_sms", "1");
        app.request(boss, PW, "POST", "/v1/organizations/" + club + "/sms", "content", "近信通知",
                "receivers", String.valueOf(app.idOf(lastMember, PW)));
        ReuseActivity send = openSend(boss, club, "近信社" + boss.substring(7));
        tap(send, R.id.xi_club_sms_people_layout);
        ReuseActivity choice = next(send, ClubSMSChoiceFragment.class);
        ListView list = ((StickyListHeadersListView) choice.findViewById(R.id.xi_club_choice_list)).getListView();
        waitForRow(list, "近信社0");
        scrollToEnd(choice, list);
        int listed = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ClubPhonebookResponse.ClubPhonebook
                    && "近信社28".equals(((ClubPhonebookResponse.ClubPhonebook) list.getAdapter().getItem(i)).member.nickname)) listed++;
        }
        assertEquals("under 最近 and among the members", 2, listed);
        assertFalse(choice.findViewById(R.id.xi_loading_empty).isShown());
        assertFalse(texts(choice).contains(choice.getString(R.string.xs_footer_loading)));
    }

    /** The list shows the name and has settled: it loads its first page twice, and a scroll before the second answer pages twice. */
    private static void waitForRow(ListView list, String name) throws InterruptedException {
        waitFor(name, () -> JobSupport.settled()
                && rowOf(list.getAdapter(), name) >= 0);
    }

    /** Scrolls the list to its end until the last member named prefix + n is listed; every member is listed once. */
    private static void reachesEveryMember(ListView list, String prefix, int members) throws InterruptedException {
        waitForRow(list, prefix + 0);
        waitFor("the last member", () -> {
            AppFlow.scrollToEnd(list);
            return rowOf(list.getAdapter(), prefix + (members - 1)) >= 0;
        });
        List<String> all = new ArrayList<>(), listed = new ArrayList<>();
        for (int n = 0; n < members; n++) all.add(prefix + n);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ClubPhonebookResponse.ClubPhonebook)
                listed.add(((ClubPhonebookResponse.ClubPhonebook) list.getAdapter().getItem(i)).member.nickname);
        }
        assertEquals(all, listed);
    }

    /** A head with no recent contacts and 60 members, none showing a phone: 选择接收人 and 邀请 reach every member once. */
    @Test
    public void headWithoutRecentContactsReachesEveryMember() throws Exception {
        String boss = AppFlow.newPhone();
        long club = crowdedClub(boss, "全员社", 60);
        ReuseActivity send = openSend(boss, club, "全员社" + boss.substring(7));
        tap(send, R.id.xi_club_sms_people_layout);
        ReuseActivity choice = next(send, ClubSMSChoiceFragment.class);
        reachesEveryMember(((StickyListHeadersListView) choice.findViewById(R.id.xi_club_choice_list)).getListView(), "全员社", 60);
        ((TitleBar) choice.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();
        ReuseActivity invite = next(choice, ClubSMSInvitationFragment.class);
        reachesEveryMember(((StickyListHeadersListView) invite.findViewById(R.id.xi_club_choice_list)).getListView(), "全员社", 60);
    }

    /** A full page (30) of members to invite: scrolled to its end, 没有找到成员 does not cover them. */
    @Test
    public void fullPageToInviteKeepsItsRows() throws Exception {
        String boss = AppFlow.newPhone();
        long club = crowdedClub(boss, "满邀社", 30);
        app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/set_phone/{mid}", "publicly_phone", "1");
        ReuseActivity send = openSend(boss, club, "满邀社" + boss.substring(7));
        tap(send, R.id.xi_club_sms_people_layout);
        ReuseActivity choice = next(send, ClubSMSChoiceFragment.class);
        ((TitleBar) choice.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();
        ReuseActivity invite = next(choice, ClubSMSInvitationFragment.class);
        ListView list = ((StickyListHeadersListView) invite.findViewById(R.id.xi_club_choice_list)).getListView();
        waitForRow(list, "满邀社29");
        scrollToEnd(invite, list);
        assertFalse(invite.findViewById(R.id.xi_loading_empty).isShown());
        assertFalse(texts(invite).contains(invite.getString(R.string.xs_footer_loading)));
    }

    /**
     * Two members picked show as two avatars in the picker's strip; a tap on 没有找到成员, which lies over the
     * list's last rows, leaves them picked.
     */
    @Test
    public void pickedMembersShowAndStayPicked() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "合唱社长");
        String name = "合唱社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        for (String singer : new String[]{"高音", "低音"}) {
            String phone = AppFlow.newPhone();
            app.signUp(phone, PW, singer);
            app.joinClub(phone, boss, PW, club, "");
            app.request(phone, PW, "PUT", "/v1/organizations/" + club + "/set_phone/{mid}", "publicly_phone", "1");
        }
        ReuseActivity send = openSend(boss, club, name);
        tap(send, R.id.xi_club_sms_people_layout);
        ReuseActivity choice = next(send, ClubSMSChoiceFragment.class);
        ListView list = ((StickyListHeadersListView) choice.findViewById(R.id.xi_club_choice_list)).getListView();
        waitFor("the phone book", () -> rowOf(list.getAdapter(), "高音") >= 0 && rowOf(list.getAdapter(), "低音") >= 0);

        pick(list, "高音");
        pick(list, "低音");
        waitFor("two picked avatars on the screen", () -> avatarsShown(choice) == 2);

        String none = choice.getString(R.string.xs_no_search_club_members);
        type(choice, R.id.xi_club_sms_search, "小号");
        waitFor(none, () -> texts(choice).contains(none));
        tapOverRow(choice, list, "高音");
        RecyclerView strip = (RecyclerView) choice.findViewById(R.id.xi_club_select_horizontal);
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    /**
     * The picker's 邀请 lists the members to invite under that word; a keyword matching nobody shows 没有找到成员,
     * which does not show while members are listed. A picked member shows as an avatar, and a tap on 没有找到成员
     * does not reach the rows it hides.
     */
    @Test
    public void headSearchesMembersToInvite() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "话剧社长");
        String name = "话剧社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        String actor = AppFlow.newPhone();
        app.signUp(actor, PW, "小演员");
        app.joinClub(actor, boss, PW, club, "");
        ReuseActivity send = openSend(boss, club, name);
        tap(send, R.id.xi_club_sms_people_layout);
        ReuseActivity choice = next(send, ClubSMSChoiceFragment.class);
        ((TitleBar) choice.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();
        ReuseActivity invite = next(choice, ClubSMSInvitationFragment.class);

        waitFor("the members to invite", () -> texts(invite).contains("小演员") && texts(invite).contains("待邀请"));
        assertFalse(texts(invite).toString(), texts(invite).contains("没有找到成员"));
        // The picked member shows as an avatar; a tap on 没有找到成员, over the rows it hides, leaves the pick as it was.
        ListView list = ((StickyListHeadersListView) invite.findViewById(R.id.xi_club_choice_list)).getListView();
        pick(list, "小演员");
        waitFor("the picked avatar on the screen", () -> avatarsShown(invite) == 1);
        type(invite, R.id.xi_club_sms_search, "无此人");
        waitFor("没有找到成员", () -> texts(invite).contains("没有找到成员"));
        tapOverRow(invite, list, "小演员");
        RecyclerView strip = (RecyclerView) invite.findViewById(R.id.xi_club_select_horizontal);
        assertEquals(1, strip.getAdapter().getItemCount());
    }
}
