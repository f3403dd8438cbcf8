/*
 * Robolectric tests that open habit 41's page (HabitMainFragment), press its title bar's menu item
 * to reach HabitInfoDetailFragment, and check what that screen shows and what its unfollow item
 * does. Each test starts a fresh app with one member who is created and logged in by setUp. Any
 * server state a test needs, such as a check-in or a follow, is set with JobSupport.call under
 * that member's token before the page is launched. Screens are picked up with JobSupport.follow,
 * and waits poll shownTexts or view state until the expected result appears.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 79: a habit's details and the clubs active in it, opened from the habit page's info item. */
@RunWith(RobolectricTestRunner.class)
public class HabitInfoDetailFragmentTest {

    /**
     * Created in setUp; its token is used both for direct server calls and for logIn, so
     * server-side changes reach the same account the app shows.
     */
    private JobSupport.Member me;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        me = newMember("看详情同学", "secret123", 1001);
        logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void habitDetails() throws Exception {
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 41L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        // 加入 on the page means it has loaded for a member who has not joined habit 41.
        waitUntil("the habit's page", () -> shownTexts(page).contains("加入"));
        ((TitleBar) page.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();
        ReuseActivity info = JobSupport.follow(HabitInfoDetailFragment.class);
        waitUntil("the habit and its active clubs",
                () -> shownTexts(info).contains("读书") && shownTexts(info).contains("暂无活跃社团哦~"));
    }

    /** Job 79: after 取消关注, the habit's page offers 加入 again and no 打卡 to post a record to the habit I left. */
    @Test
    public void unfollowedHabitPageOffersNoRecord() throws Exception {
        // Checks the member in to habit 41 before launch, so the page opens with its record button
        // showing.
        call("POST", "/v1/habits/41/sign", me.token);
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 41L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the checked-in page's 打卡", () -> page.findViewById(R.id.xi_habit_record_addbtn).isShown());
        ((TitleBar) page.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();
        ReuseActivity info = JobSupport.follow(HabitInfoDetailFragment.class);
        waitUntil("the unfollow item", () -> shownTexts(info).contains("取消关注"));
        ((TitleBar) info.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();
        // Three conditions must hold together: the info screen is finishing, every request has
        // been answered, and the habit page shows 加入 again. Waiting for the answered requests
        // keeps the button check below from reading the page before its reload lands.
        waitUntil("the page reloaded as left", () -> info.isFinishing() && JobSupport.requestsAnswered()
                && shownTexts(page).contains("加入"));
        // With the habit left, the record button must be hidden and not merely covered.
        assertFalse(page.findViewById(R.id.xi_habit_record_addbtn).isShown());
    }

    /** Job 79: 取消关注 refused by the server (my session ended elsewhere) tells me so. */
    @Test
    public void refusedUnfollowShowsItsError() throws Exception {
        // Following the habit first makes the page open in its joined state, which shows 点击打卡.
        call("PUT", "/v1/habits/41/follow", me.token);
        HabitMainFragment.launch(RuntimeEnvironment.getApplication(), 41L);
        ReuseActivity page = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the joined habit's page", () -> shownTexts(page).contains("点击打卡"));
        ((TitleBar) page.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();
        ReuseActivity info = JobSupport.follow(HabitInfoDetailFragment.class);
        // Also waits for every request to be answered, so the info screen's own loading is
        // finished before the session ends and cannot itself be refused.
        waitUntil("the unfollow item", () -> JobSupport.requestsAnswered() && shownTexts(info).contains("取消关注"));
        // Ends the member's server sessions by member id while the app still holds the old token,
        // so the unfollow request that follows is refused.
        JobSupport.server().endSessions(me.token.getMid());
        ((TitleBar) info.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.text1).performClick();
        // The wait only proves that some toast was shown; the next line checks that the latest one
        // carries the failure text.
        waitUntil("the refusal's toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }
}
