/*
 * Tests the "my clubs" list. Each test creates heads, clubs, follows and campus picks through
 * server requests. It then logs a member in and opens ClubMainFragment with that member's id. The
 * tests cover unfollowing through the long-press popup, a long press on the loading row, the
 * 优质社群推荐 footer and its 关注, the empty state, paging past the first page, and a page that holds
 * exactly 30 clubs. tearDown closes every screen after each test, and rowOf finds rows by
 * ClubModel name.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.torvefen.xiaodaow.ui.AppFlow.idle;
import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tapNear;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 39: "my clubs" lists the clubs a member follows; a long press unfollows one.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubMainFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    @After
    public void tearDown() {
        // Closes every screen after each test, so no activity or popup lasts into the next one.
        AppFlow.closeAll();
    }

    @Test
    public void memberSeesFollowedClubsAndUnfollowsOne() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "摄影社长");
        String name = "摄影社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        String fan = AppFlow.newPhone();
        app.signUp(fan, PW, "影迷");
        // The follow is made on the server before login, so the list's first load already contains
        // the club.
        app.request(fan, PW, "PUT", "/v1/organizations/" + club + "/follow");
        Activity main = AppFlow.login(app.start(), fan, PW);

        UIHelper.ShowOrganizations(main, app.idOf(fan, PW));
        ReuseActivity mine = next(main, ClubMainFragment.class);
        waitFor("the followed club", () -> texts(mine).contains(name));

        ListView list = (ListView) mine.findViewById(R.id.xi_comm_page_list);
        int row = -1;
        // No break: if more than one row matches, row ends up at the last match, and it stays -1
        // if none does.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ClubModel && name.equals(((ClubModel) item).name)) row = i;
        }
        // Calls the long-click listener directly, with row as both position and id. Child 0 is
        // passed as the view whatever row is meant.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), row, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        // Looks for 取消关注 by its text in the newest popup. found.get(0) throws if the popup does
        // not offer it.
        popup.getContentView().findViewsWithText(found, "取消关注", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(300);

        waitFor("the club to leave the list", () -> !texts(mine).contains(name));
        // The server must report is_follow 0 for the fan once the club has left the list.
        assertEquals(0, new JsonParser().parse(app.request(fan, PW, "GET", "/v1/organizations/" + club))
                .getAsJsonObject().get("is_follow").getAsInt());
    }

    /** Job 39: a long press on the loading row below the followed clubs offers no 取消关注 (it holds no club to unfollow). */
    @Test
    public void longPressOnTheLoadingRowOffersNothing() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "集邮社长");
        long club = app.newClub(boss, PW, "集邮社" + boss.substring(7));
        String fan = AppFlow.newPhone();
        app.signUp(fan, PW, "集邮迷");
        app.request(fan, PW, "PUT", "/v1/organizations/" + club + "/follow");
        Activity main = AppFlow.login(app.start(), fan, PW);

        UIHelper.ShowOrganizations(main, app.idOf(fan, PW));
        ReuseActivity mine = next(main, ClubMainFragment.class);
        ListView list = (ListView) mine.findViewById(R.id.xi_comm_page_list);
        // Waits until JobSupport reports settled and the club row is present, so the adapter's
        // count is final before the last position is read.
        waitFor("the followed club", () -> JobSupport.settled() && rowOf(list, "集邮社" + boss.substring(7)) >= 0);
        // The last adapter position is taken as the loading row below the clubs.
        int loading = list.getAdapter().getCount() - 1;
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(list.getChildCount() - 1), loading, loading);

        // A null latest popup means no popup was opened at any point in this test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * 优质社群推荐 lists a club the member's campus picked and the member doesn't follow; its 关注 follows it.
     * The footer's heading shows above its clubs.
     */
    @Test
    public void footerRecommendsACampusPickAndFollowsIt() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "书法社长");
        String name = "书法社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        // The head sets school 1003, becomes its campus owner and picks the club for that campus.
        // The fan sets the same school and follows nothing, so the club can only reach the fan
        // through the footer.
        app.request(boss, PW, "PUT", "/v1/members/{mid}", "school", "1003");
        app.request(boss, PW, "PUT", "/v1/campus/1003/owners", "name", "社长", "reason", "推荐好社团");
        app.request(boss, PW, "PUT", "/v1/campus/1003/organizations/" + club);
        String fan = AppFlow.newPhone();
        app.signUp(fan, PW, "人大新生");
        app.request(fan, PW, "PUT", "/v1/members/{mid}", "school", "1003");
        Activity main = AppFlow.login(app.start(), fan, PW);

        UIHelper.ShowOrganizations(main, app.idOf(fan, PW));
        ReuseActivity mine = next(main, ClubMainFragment.class);
        View footer = mine.findViewById(R.id.xi_recommend_list_view);
        ListView list = (ListView) mine.findViewById(R.id.xi_comm_page_list);
        waitFor("the club in 优质社群推荐", () -> texts(footer).contains(name));
        // Reads the texts of the footer's parent, so the heading counts only if it is the very
        // first text, at index 0.
        List<String> shown = texts((View) footer.getParent());
        assertTrue("heading above its clubs: " + shown, shown.indexOf("优质社群推荐") == 0 && shown.contains(name));
        assertEquals(-1, rowOf(list, name));
        tapNear(mine, name, R.id.xi_campus_club_follow);

        // Once followed, the club must appear as a list row and the footer must be hidden.
        waitFor("the club followed, in the list and out of the footer", () -> rowOf(list, name) >= 0 && !footer.isShown());
        assertEquals(1, new JsonParser().parse(app.request(fan, PW, "GET", "/v1/organizations/" + club))
                .getAsJsonObject().get("is_follow").getAsInt());
    }

    /**
     * A member with no club, whose campus picks none, sees no 优质社群推荐 heading over nothing.
     */
    @Test
    public void noClubAndNoPickShowsNoRecommendHeading() throws Exception {
        String fan = AppFlow.newPhone();
        app.signUp(fan, PW, "无社新生");
        Activity main = AppFlow.login(app.start(), fan, PW);

        UIHelper.ShowOrganizations(main, app.idOf(fan, PW));
        ReuseActivity mine = next(main, ClubMainFragment.class);
        waitFor("还没有加入社团", () -> texts(mine).contains("还没有加入社团"));
        assertTrue("no lone heading: " + texts(mine), !texts(mine).contains("优质社群推荐"));
    }

    /** Job 39: scrolled to the second page of 32 followed clubs, 优质社群推荐 still shows the campus pick. */
    @Test
    public void pickStaysPastTheFirstPage() throws Exception {
        String fan = AppFlow.newPhone(), head = null;
        app.signUp(fan, PW, "翻页关注者");
        app.request(fan, PW, "PUT", "/v1/members/{mid}", "school", "5002");
        app.request(fan, PW, "PUT", "/v1/campus/5002/owners", "name", "负责人", "reason", "推荐好社团");
        // Loops n from 0 to 32, making 33 clubs, with a new head for every third n (11 heads).
        // Club 0 is picked for campus 5002 and not followed, so the fan follows clubs 1 to 32.
        for (int n = 0; n <= 32; n++) {
            if (n % 3 == 0) app.signUp(head = AppFlow.newPhone(), PW, "翻页关注社长" + n);
            String club = new JsonParser().parse(app.request(head, PW, "POST", "/v1/organizations", "name", "翻页关注" + n,
                    "school", "5002", "category_id", "1")).getAsJsonObject().get("id").getAsString();
            app.request(fan, PW, "PUT", n == 0 ? "/v1/campus/5002/organizations/" + club : "/v1/organizations/" + club + "/follow");
        }
        Activity main = AppFlow.login(app.start(), fan, PW);

        UIHelper.ShowOrganizations(main, app.idOf(fan, PW));
        ReuseActivity mine = next(main, ClubMainFragment.class);
        ListView list = (ListView) mine.findViewById(R.id.xi_comm_page_list);
        // a scroll that comes to rest at the list's end asks for the next page, which holds the first followed club
        waitFor("the last followed club", () -> {
            // Every poll scrolls to the end again until 翻页关注1 shows, because one scroll may land
            // before the next page arrives.
            AppFlow.scrollToEnd(list);
            return texts(mine).contains("翻页关注1");
        });
        assertTrue(texts(mine).toString(), texts(mine).contains("优质社群推荐") && texts(mine).contains("翻页关注0"));
    }

    /** A member following exactly a page (30) of clubs scrolls to its end; the empty next page keeps them. */
    @Test
    public void fullPageOfFollowedClubsKeepsItsRows() throws Exception {
        String fan = AppFlow.newPhone(), head = null;
        app.signUp(fan, PW, "整页关注者");
        // Follows exactly 30 clubs made by 10 heads, each head making three.
        for (int n = 0; n < 30; n++) {
            if (n % 3 == 0) app.signUp(head = AppFlow.newPhone(), PW, "整页关注社长" + n);
            app.request(fan, PW, "PUT", "/v1/organizations/" + app.newClub(head, PW, "整页关注" + n) + "/follow");
        }
        Activity main = AppFlow.login(app.start(), fan, PW);

        UIHelper.ShowOrganizations(main, app.idOf(fan, PW));
        ReuseActivity mine = next(main, ClubMainFragment.class);
        ListView list = (ListView) mine.findViewById(R.id.xi_comm_page_list);
        waitFor("a page of followed clubs", () -> rowOf(list, "整页关注0") >= 0);
        // a scroll that comes to rest at the end asks for the next page, which is empty: the footer goes
        View footer = (View) list.findViewById(R.id.xi_footer_bar).getParent();
        waitFor("the next page's answer", () -> {
            AppFlow.scrollToEnd(list);
            return footer.getVisibility() == View.GONE;
        });
        // The rows must still be there after the empty answer, and neither the empty prompt text
        // nor empty_layout may show.
        assertTrue(texts(mine).toString(), texts(mine).contains("整页关注0")
                && !texts(mine).contains("快去关注一些感兴趣的社团吧~"));
        assertFalse(mine.findViewById(R.id.empty_layout).isShown());
    }

    /**
     * Unlike the loop in the first test, this returns the first matching position, or -1 if no
     * ClubModel has the name.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ClubModel && name.equals(((ClubModel) item).name)) return i;
        }
        return -1;
    }
}
