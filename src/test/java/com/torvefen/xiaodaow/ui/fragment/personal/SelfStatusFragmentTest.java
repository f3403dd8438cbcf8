/*
 * Robolectric tests of the member's own status page, run against the app's test server. setUp
 * resets the app and creates two members. It posts one note as me and one as the other member,
 * replies to the other member's note as me, and only then logs me in, so the fixture is ready
 * before any screen opens. Each test opens the page with UIHelper.showStatusFragment for my mid
 * and follows it into a ReuseActivity. tearDown closes everything after each test.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.clickRow;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 68: my posts and my replies. */
@RunWith(RobolectricTestRunner.class)
public class SelfStatusFragmentTest {

    /**
     * The logged-in member; its token both authorises the setup calls and supplies the mid whose
     * page each test opens.
     */
    private JobSupport.Member me;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        me = newMember("发帖人", "secret123", 1001);
        // Both posts use the same type "3" and id "41", so only their content tells them apart on
        // screen.
        call("POST", "/v1/status", me.token, "type", "3", "id", "41", "content", "我的读书笔记");
        JobSupport.Member other = newMember("别人", "secret123", 1001);
        // The other member's post id is read from the "id" field of the JSON the server returns,
        // because the reply call below needs it in its path.
        long theirs = new JsonParser().parse(call("POST", "/v1/status", other.token, "type", "3", "id", "41",
                "content", "别人的读书笔记")).getAsJsonObject().get("id").getAsLong();
        // My reply to someone else's post; the page is expected to show it as "回复别人：" followed by
        // the reply text.
        call("POST", "/v1/status/" + theirs + "/replies/0", me.token, "content", "写得真好");
        logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void myPostsAndReplies() throws Exception {
        UIHelper.showStatusFragment(RuntimeEnvironment.getApplication(), me.token.getMid());
        ReuseActivity mine = JobSupport.follow(SelfStatusFragment.class);
        // The post and the reply must both appear, which shows the page lists my replies as well
        // as my posts.
        waitUntil("my post and my reply", () -> shownTexts(mine).contains("我的读书笔记")
                    && shownTexts(mine).contains("回复别人：写得真好"));
    }

    /** Deleting one of my club posts from its detail takes it off my posts, as a habit record's delete does. */
    @Test
    public void deletingMyClubPostDropsItFromMyPosts() throws Exception {
        // The club name gets my phone number appended so that each fresh member creates a distinct
        // club; its id comes from the response's "id" field.
        long club = new JsonParser().parse(call("POST", "/v1/organizations", me.token, "name", "书社" + me.phone,
                "type", "3", "school", "1001")).getAsJsonObject().get("id").getAsLong();
        // Type "1" with the club's id makes this a club post, unlike the type "3" note from setUp.
        call("POST", "/v1/status", me.token, "type", "1", "id", String.valueOf(club), "content", "书社周末读书会");
        UIHelper.showStatusFragment(RuntimeEnvironment.getApplication(), me.token.getMid());
        ReuseActivity mine = JobSupport.follow(SelfStatusFragment.class);
        waitUntil("my club post", () -> shownTexts(mine).contains("书社周末读书会"));

        deleteFromItsPage(mine, "书社周末读书会");
        // Checking that the other note is still shown proves that only the deleted post left the
        // list, not the whole list.
        waitUntil("the post gone from my posts",
                () -> !shownTexts(mine).contains("书社周末读书会") && shownTexts(mine).contains("我的读书笔记"));

        // Deleting my last post shows 还没有动态 over the list: a finger where its row lay opens no status.
        deleteFromItsPage(mine, "我的读书笔记");
        waitUntil("还没有动态", () -> shownTexts(mine).contains("还没有动态"));
        // The loop looks for any row still showing the deleted text under the empty notice and
        // taps its centre.
        ListView list = (ListView) mine.findViewById(R.id.xi_comm_page_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains("我的读书笔记")) {
                // getLocationInWindow fills at[0] and at[1] with the row's top-left corner; half
                // the width and height are added to get its centre.
                int[] at = new int[2];
                list.getChildAt(i).getLocationInWindow(at);
                float x = at[0] + list.getChildAt(i).getWidth() / 2f, y = at[1] + list.getChildAt(i).getHeight() / 2f;
                // DOWN and UP share the down time t and come 10 ms apart at the same point, which
                // forms a single tap.
                long t = SystemClock.uptimeMillis();
                mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
                // Idling lets any click handling run before the final check.
                AppFlow.idle(300);
            }
        }
        // No started activity means the tap on the stale row did not open the deleted status.
        assertNull("a tap on 还没有动态 reached the deleted post", shadowOf(mine.getApplication()).peekNextStartedActivity());
    }

    /** Turning the phone keeps my page mine, titled 我的动态. */
    @Test
    public void myPageStaysMineWhenTurned() throws Exception {
        UIHelper.showStatusFragment(RuntimeEnvironment.getApplication(), me.token.getMid());
        ActivityController<ReuseActivity> page = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, JobSupport.nextStartedActivity())).setup();
        waitUntil("my post", () -> shownTexts(page.get()).contains("我的读书笔记"));
        // recreate() destroys and rebuilds the activity, as a rotation does; the title must
        // survive the rebuild.
        page.recreate();
        assertTrue(shownTexts(page.get()).toString(), shownTexts(page.get()).contains("我的动态"));
    }

    /** Opens my post from the list and deletes it through its page's menu. */
    private static void deleteFromItsPage(ReuseActivity mine, String post) throws Exception {
        // Tapping the post's text opens its detail page, which follow() expects to be a
        // StatusDetailFragment.
        AppFlow.tapText(mine, post);
        ReuseActivity detail = JobSupport.follow(StatusDetailFragment.class);
        // The menu button is only used once every request has been answered and the view exists,
        // so the click below reaches a loaded page.
        waitUntil("the post's menu", () -> JobSupport.requestsAnswered() && detail.findViewById(R.id.xi_comment_more_content) != null);
        click(detail, R.id.xi_comment_more_content);
        // The menu dialog lists actions by text; choosing 删除 opens a confirm prompt, which becomes
        // the latest dialog used on the next line.
        clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
    }
}
