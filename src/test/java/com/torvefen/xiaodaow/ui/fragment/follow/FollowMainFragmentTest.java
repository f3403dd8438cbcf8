/*
 * Tests the habits tab of MainActivity. setUp starts a fresh app, makes a member, follows habits
 * 41 and 50 through the API and logs in, so the tab's first load already lists them; the tests
 * expect 41 to show as 读书 and 50 as 跑步. Each test changes the server through call where needed,
 * launches MainActivity, opens the tab and finds rows by the texts they show. It then drives
 * long-press menus and prompt dialogs through ShadowDialog and polls with waitUntil until the
 * server's answers are drawn. habitsTab and row locate the tab's view and a row's texts among the
 * laid-out list children.
 */
package com.torvefen.xiaodaow.ui.fragment.follow;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitInfoDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitStorageListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 73: the habits tab lists the habits I follow; archiving one moves it to the archived list. */
@RunWith(RobolectricTestRunner.class)
public class FollowMainFragmentTest {

    /**
     * Set in setUp; its token authorises the API calls the tests make before launching the app.
     */
    private JobSupport.Member member;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        member = newMember("习惯同学", "secret123", 1001);
        // Follows are made before logIn and before any launch, so no reload is needed for them to
        // show.
        call("PUT", "/v1/habits/41/follow", member.token);
        call("PUT", "/v1/habits/50/follow", member.token);
        logIn(member);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void archiveAFollowedHabit() throws Exception {
        MainActivity main = JobSupport.launch(MainActivity.class);
        click(main, R.id.xi_main_tab_habit);
        View habits = habitsTab(main);
        waitUntil("my habits", () -> shownTexts(habits).contains("读书") && shownTexts(habits).contains("跑步"));

        ListView list = (ListView) habits.findViewById(R.id.xi_comm_page_list);
        // Ends as the index of the last visible child whose texts contain 读书.
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains("读书")) row = i;
        }
        // getChildAt counts only laid-out children, but the listener takes an adapter position, so
        // the first visible position is added; with the list scrolled to position 2, child 1 is
        // position 3.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row),
                row + list.getFirstVisiblePosition(), 0);
        // The long press opens the options dialog; its first choice then opens a prompt, which
        // becomes the latest dialog and is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_habit_set_1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // The row leaves only after the server answers and the list redraws, so this polls rather
        // than checking at once.
        waitUntil("the row to go", () -> !shownTexts(habits).contains("读书"));
        assertTrue(shownTexts(habits).contains("跑步"));

        // xi_follow_d opens the archived list, hosted in a new ReuseActivity.
        click(main, R.id.xi_follow_d);
        ReuseActivity archived = JobSupport.follow(HabitStorageListFragment.class);
        waitUntil("the archived habit", () -> shownTexts(archived).contains("读书"));
        // Only the habit that was archived may appear there.
        assertFalse(shownTexts(archived).contains("跑步"));
    }

    /** A long press on the loading row at the list's end (no habit) opens no habit options, whose every choice needs a habit. */
    @Test
    public void longPressOnTheLoadingRowOpensNoOptions() throws Exception {
        MainActivity main = JobSupport.launch(MainActivity.class);
        click(main, R.id.xi_main_tab_habit);
        View habits = habitsTab(main);
        waitUntil("my habits", () -> shownTexts(habits).contains("读书"));
        ListView list = (ListView) habits.findViewById(R.id.xi_comm_page_list);
        // Whatever dialog is latest before the press, possibly null if none has been shown.
        Dialog before = ShadowDialog.getLatestDialog();
        // The last adapter position is the loading row the test presses.
        int loadingRow = list.getCount() - 1;
        // The child index is the adapter position minus the first visible position; with 3 rows
        // and none scrolled off, position 2 is child 2.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(loadingRow - list.getFirstVisiblePosition()), loadingRow, 0);
        // The latest dialog is unchanged, so the press opened no new one.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** A habit I checked in today shows 已打卡 on its row, one I did not does not. */
    @Test
    public void checkedInHabitShowsSigned() throws Exception {
        // The check-in is made before launch, so the first load of the tab reflects it.
        call("POST", "/v1/habits/41/sign", member.token);
        MainActivity main = JobSupport.launch(MainActivity.class);
        click(main, R.id.xi_main_tab_habit);
        ListView list = (ListView) habitsTab(main).findViewById(R.id.xi_comm_page_list);
        // Both rows must be laid out before either is checked.
        waitUntil("my habits", () -> !row(list, "读书").isEmpty() && !row(list, "跑步").isEmpty());
        // The row's texts are the failure message.
        assertTrue(row(list, "读书").toString(), row(list, "读书").contains("已打卡"));
        assertFalse(row(list, "跑步").toString(), row(list, "跑步").contains("已打卡"));
    }

    /** Restoring my only archived habit takes it off the archived list. */
    @Test
    public void restoringTheLastArchivedHabitEmptiesTheList() throws Exception {
        // Type 1 on the member's followed habit 41 puts it on the archived list before the app
        // starts.
        call("PUT", "/v1/members/" + member.token.getMid() + "/followed_habits/41", member.token, "type", "1");
        MainActivity main = JobSupport.launch(MainActivity.class);
        click(main, R.id.xi_main_tab_habit);
        click(main, R.id.xi_follow_d);
        ReuseActivity archived = JobSupport.follow(HabitStorageListFragment.class);
        ListView list = (ListView) archived.findViewById(R.id.xi_comm_page_list);
        waitUntil("the archived habit", () -> !row(list, "读书").isEmpty());

        // Child 0 sits at the first visible position, the position the listener is given.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_habit_set_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // Waits for the restore's toast and for every pending request to be answered, which
        // includes the list's reload.
        waitUntil("the restore and the list's reload", () -> "恢复成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && JobSupport.requestsAnswered());
        // the emptied list lays its rows out again on a later frame
        waitUntil("the restored habit off the list", () -> row(list, "读书").isEmpty());
    }

    /** Leaving my last habit from its 习惯详情 takes it off the tab, which then says I follow none. */
    @Test
    public void leavingMyLastHabitEmptiesTheTab() throws Exception {
        // Unfollowing 50 leaves 41 as the only followed habit, so leaving it empties the tab.
        call("DELETE", "/v1/habits/50/follow", member.token);
        // a running target puts its days' check boxes on the row; a finger on one opens the habit as the row does
        call("POST", "/v1/targets", member.token, "habit_id", "41", "sign_per_week", "3", "weeks", "4",
                "start_next_week", "0");
        MainActivity main = JobSupport.launch(MainActivity.class);
        click(main, R.id.xi_main_tab_habit);
        View habits = habitsTab(main);
        ListView list = (ListView) habits.findViewById(R.id.xi_comm_page_list);
        // The target's check boxes appear only once the row has loaded with its target, so the
        // touch waits for them to be shown.
        waitUntil("my habit's target days", () -> list.findViewById(R.id.xi_target_check) != null
                && list.findViewById(R.id.xi_target_check).isShown());
        AppFlow.touchRow(list, "读书", R.id.xi_target_check);
        // The touch opens the habit's own page rather than checking a day.
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        // Waits for the page and every request, so the title bar's menu has its item.
        waitUntil("the habit's page", () -> shownTexts(page).contains("点击打卡") && JobSupport.requestsAnswered());
        ((TitleBar) page.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();
        // The menu item on the habit's page opens its details; the same item on the details page
        // leaves the habit.
        ReuseActivity info = JobSupport.follow(HabitInfoDetailFragment.class);
        ((TitleBar) info.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();

        // The text is the tab's message for a member who follows no habit.
        waitUntil("the tab without habits", () -> shownTexts(habits).contains("还没有关注的习惯，去添加一个吧"));
        // The row's texts are the failure message if the row is still there.
        assertTrue(row(list, "读书").toString(), row(list, "读书").isEmpty());
    }

    /** The habits tab's page in the main screen. */
    private static View habitsTab(MainActivity main) {
        // Returns the view of the first attached FollowMainFragment, or null when none is
        // attached.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FollowMainFragment) return page.getView();
        }
        return null;
    }

    /** The texts of the row that shows the title, none when no row does. */
    private static List<String> row(ListView list, String title) {
        // Only laid-out children are searched, so a row scrolled out of view gives the empty list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(title)) return shownTexts(list.getChildAt(i));
        }
        return Collections.emptyList();
    }
}
