/*
 * Robolectric tests of a club's member screens. Each test builds its own accounts and club through
 * AppFlow, drives the app's screens, and checks both the views and the server's answers. A club
 * head makes a member an admin from the member list, lifts the only ban from the banned-members
 * screen, sees a group's member list survive a recreate, and taps the loading row of a member list
 * longer than one page. The tests share only the AppFlow field and the PW password. setUp makes a
 * fresh AppFlow and runs CopyExDataBaseTask's background work before each test.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.model.entry.ClubMember;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubManagerForbiddenUserFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.stickylistheaders.StickyListHeadersListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.torvefen.xiaodaow.ui.AppFlow.idle;
import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 47 and 47b: the club's head opens the management menu from the club home, sees the
 * members and makes one of them an admin.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubManagerMemberFragmentTest {

    /**
     * The one password given to every account the tests sign up, and sent with every request made
     * as one of them.
     */
    private static final String PW = "secret123";

    /**
     * Made fresh by setUp for each test; roleOf reads the server through its request method.
     */
    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        // The task's background work is called here on the test thread, before any screen opens.
        new CopyExDataBaseTask().workInBackground();
    }

    /**
     * Returns the index of the first adapter row whose item is a ClubMember with this nickname, or
     * -1. Rows whose item is not a ClubMember are skipped, and a list with no adapter yet gives
     * -1, so the waits can poll it before the list has loaded.
     */
    private static int rowOf(ListView list, String nickname) {
        // The adapter null check sits in the loop condition, so a missing adapter ends the loop
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ClubMember && nickname.equals(((ClubMember) item).member.nickname)) return i;
        }
        return -1;
    }

    /**
     * Asks the server, as the head, for the club's follow list and returns the role of the entry
     * whose mid matches, or -1 when none does. Any failure to request or parse becomes an
     * AssertionError, so callers need not handle checked exceptions.
     */
    private int roleOf(String boss, long club, long mid) {
        try {
            for (JsonElement m : new JsonParser().parse(app.request(boss, PW, "GET", "/v1/organizations/" + club
                    + "/follow")).getAsJsonObject().getAsJsonArray("data")) {
                // Matching is by mid. For example, an entry with mid equal to playerId and role 1
                // gives 1, the value the first test waits for.
                if (m.getAsJsonObject().get("mid").getAsLong() == mid) return m.getAsJsonObject().get("role").getAsInt();
            }
            return -1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void headMakesAMemberAnAdmin() throws Exception {
        // The player signs up, has its id read and joins the club before the management screen
        // opens, so the member list's first load already holds the player.
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "篮球社长");
        // The club name carries the head's account string from index 7 on.
        String name = "篮球社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        String player = AppFlow.newPhone();
        app.signUp(player, PW, "控球后卫");
        long playerId = app.idOf(player, PW);
        app.joinClub(player, boss, PW, club, "我会打球");
        ReuseActivity manager = app.clubManager(boss, PW, club, name);
        tap(manager, R.id.xi_club_manager_edit_peoples);
        ReuseActivity members = next(manager, ClubManagerMemberFragment.class);
        // The member list sits inside a StickyListHeadersListView; rowOf and the row building
        // below use its inner ListView.
        ListView list = ((StickyListHeadersListView) members.findViewById(R.id.xi_comm_page_list)).getListView();
        // the list settled (it loads twice): a later answer would put back the rows as they were before the change
        waitFor("the member list", () -> JobSupport.settled()
                && rowOf(list, "控球后卫") >= 0);

        // The row view is built straight from the adapter, so the player's row need not be
        // scrolled into view.
        View row = list.getAdapter().getView(rowOf(list, "控球后卫"), null, list);
        row.findViewById(R.id.xi_my_people_list_item_manage).performClick();
        // idle(100) lets the manage dialog show before the latest dialog is read.
        idle(100);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list);
        String makeAdmin = manager.getString(R.string.xs_club_manager_auth);
        // pick ends as the last index whose text equals the make-admin string.
        int pick = -1;
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (String.valueOf(choices.getAdapter().getItem(i)).equals(makeAdmin)) pick = i;
        }
        choices.performItemClick(null, pick, pick);
        idle(100);
        // The confirm prompt is now the newest dialog, so getLatestDialog returns it rather than
        // the choice list.
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();

        // Role 1 in the follow list is the value the test waits for; the server is checked before
        // the row's tag.
        waitFor("the admin to be set", () -> roleOf(boss, club, playerId) == 1);
        // The row view is rebuilt on each poll so it reflects the adapter's latest data. The tag
        // must be visible and also have a drawable, so a visible tag without its picture still
        // fails the wait.
        waitFor("the admin's tag, with its picture", () -> {
            View tag = list.getAdapter().getView(rowOf(list, "控球后卫"), null, list).findViewById(R.id.xi_my_people_list_item_tag);
            return tag.getVisibility() == View.VISIBLE && ((ImageView) tag).getDrawable() != null;
        });
    }

    /** The head lifts the club's only ban in 禁言管理: the list says it is empty and no longer shows the member. */
    @Test
    public void headLiftsTheOnlyBan() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "棋牌社长");
        String name = "棋牌社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        String noisy = AppFlow.newPhone();
        app.signUp(noisy, PW, "棋牌刷屏者");
        app.joinClub(noisy, boss, PW, club, "");
        // The ban is set through the server's member_block call before the screen opens, so the
        // new club's banned list holds only this member.
        app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/member_block/" + app.idOf(noisy, PW));
        ReuseActivity manager = app.clubManager(boss, PW, club, name);
        tap(manager, R.id.xi_club_manager_forbid_member);
        ReuseActivity blocked = next(manager, ClubManagerForbiddenUserFragment.class);
        waitFor("the banned member", () -> texts(blocked).contains("棋牌刷屏者"));

        // Taps the manage control in the row near the banned member's name, which brings up the
        // prompt dialog.
        AppFlow.tapNear(blocked, "棋牌刷屏者", R.id.xi_my_people_list_item_manage);
        // Lifting the ban is the prompt's cancel button, not its confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_cancel).performClick(); // 解封

        waitFor("the empty list", () -> texts(blocked).contains("黑名单是空的"));
        // The assertion's message is the screen's texts, shown if the banned name is still there.
        assertFalse(texts(blocked).toString(), texts(blocked).contains("棋牌刷屏者"));
    }

    /** Turned while open, a group's member list stays the group's, titled 群成员. */
    @Test
    public void groupMemberListStaysTheGroupsWhenTurned() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "排球社长");
        String name = "排球社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        Activity main = AppFlow.login(app.start(), boss, PW);
        // ClubGroupInfoFragment.lanuch is given the club id for both of its arguments.
        ClubGroupInfoFragment.lanuch(main, club, club);
        ReuseActivity group = next(main, ClubGroupInfoFragment.class);
        waitFor("the group", () -> texts(group).toString().contains(name));
        tap(group, R.id.xi_club_group_subcribers_layout);
        // Here the test waits for the started intent and builds the activity itself through an
        // ActivityController, which is what allows recreate below.
        waitFor("the member list to open", () -> shadowOf(group).peekNextStartedActivity() != null);
        ActivityController<ReuseActivity> members = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, shadowOf(group).getNextStartedActivity())).setup();
        String title = main.getString(R.string.xs_group_manager_people);
        waitFor("the group's member list", () -> texts(members.get()).contains(title));

        // Recreates the activity as on rotation; the same title must show afterwards.
        members.recreate();

        assertTrue(texts(members.get()).toString(), texts(members.get()).contains(title));
    }

    /** Job 47b: a group of more than a page (30) of members: a tap on the loading row opens nothing; the next page comes. */
    @Test
    public void memberListLoadingRowTapOpensNothing() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "足球社长");
        String name = "足球社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        // Thirty players plus the head make 31 members, one more than a page of 30, so the list
        // has a second page.
        for (int n = 1; n <= 30; n++) {
            String player = AppFlow.newPhone();
            app.signUp(player, PW, "球员" + n);
            app.joinClub(player, boss, PW, club, "");
        }
        Activity main = AppFlow.login(app.start(), boss, PW);
        ClubGroupInfoFragment.lanuch(main, club, club);
        ReuseActivity group = next(main, ClubGroupInfoFragment.class);
        waitFor("the group", () -> texts(group).toString().contains(name));
        tap(group, R.id.xi_club_group_subcribers_layout);
        ReuseActivity members = next(group, ClubManagerMemberFragment.class);
        ListView list = ((StickyListHeadersListView) members.findViewById(R.id.xi_comm_page_list)).getListView();
        // the head and the first 29 players
        waitFor("the first page", () -> JobSupport.settled() && rowOf(list, "球员29") >= 0);
        // 球员29 showing means the first page is in; 球员30 is the member expected once the next page
        // comes.
        AppFlow.tapLoadingRow(members, list, "球员30");
    }
}
