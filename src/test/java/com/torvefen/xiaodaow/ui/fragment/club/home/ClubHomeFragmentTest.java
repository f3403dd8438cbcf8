/*
 * Robolectric tests of a club's home page and the screens it opens. Each test runs on a club that
 * setUp creates fresh, and the head's account, the club's name and its id are kept in fields.
 * Tests set up members, follows, sign-ins, habits, statuses and activities through AppFlow
 * requests, and open the page through openHome. They then drive the screens and check both the
 * texts shown and the server, read through clubAs or raw requests. A missing club, a retried post
 * after the server stopped, and the header moving with a scrolled tab are covered too.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvefen.library.web.X5WebView;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.ui.activity.ImagePreviewActivity;
import com.torvefen.xiaodaow.helper.upload.service.UploadService;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.ClubSignListFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedListFragment;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.holder.StatusDetailWebViewHolder;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 41, 39, 42 and 50: a club's home page shows the club from the server; a visitor follows it
 * there; a member signs in for the day and opens the day's sign list; the head posts a status to
 * the club from the home page's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubHomeFragmentTest {

    /**
     * The one password given to every account these tests create.
     */
    private static final String PW = "secret123";

    private AppFlow app;
    /**
     * boss, name and club are set by setUp before each test: the head's account, the club's name
     * and the club's id.
     */
    private String boss;
    private String name;
    private long club;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
        boss = AppFlow.newPhone();
        app.signUp(boss, PW, "围棋社长");
        name = "围棋社" + boss.substring(7);
        club = app.newClub(boss, PW, name);
    }

    /**
     * Logs the viewer in on a fresh start and opens the club's home through ClubUIHelper. It
     * returns the screen only once the club's name shows, so each caller starts from a loaded
     * page.
     */
    private ReuseActivity openHome(String viewer) throws Exception {
        Activity main = AppFlow.login(app.start(), viewer, PW);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club to load", () -> texts(home).contains(name));
        return home;
    }

    /**
     * Returns the club as the server shows it to this viewer, so fields such as is_follow and
     * member_sign are that viewer's. Failures become AssertionError, so it can run inside wait
     * conditions.
     */
    private JsonObject clubAs(String viewer) {
        try {
            return new JsonParser().parse(app.request(viewer, PW, "GET", "/v1/organizations/" + club))
                    .getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void visitorFollowsTheClubFromItsHomePage() throws Exception {
        String visitor = AppFlow.newPhone();
        app.signUp(visitor, PW, "路人");
        // Habits with ids 5 and 40 are set on the club before the visitor opens it.
        app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/habits", "habits", "5,40");
        ReuseActivity home = openHome(visitor);
        ViewGroup habits = (ViewGroup) home.findViewById(R.id.xi_club_head_habit_list);
        waitFor("the club's habits", () -> texts(habits).contains("背单词"));
        // The second habit's top may not be above the first's bottom, so the habits must be laid
        // out one under the other.
        assertTrue("the second habit stands under the first", habits.getChildAt(1).getTop() >= habits.getChildAt(0).getBottom());

        // For a visitor, this tap is checked only through the server's is_follow.
        tap(home, R.id.xi_club_home_add);

        // is_follow of 1 in the club as the visitor sees it means the follow reached the server.
        waitFor("the follow to reach the server", () -> clubAs(visitor).get("is_follow").getAsInt() == 1);
    }

    /** A club that is gone (404) shows the empty page; pulling to refresh asks again and keeps it. */
    @Test
    public void aGoneClubStaysEmptyOnRefresh() throws Exception {
        Activity main = AppFlow.login(app.start(), boss, PW);
        // An id 100000 past the new club's is used as a club that does not exist.
        ClubUIHelper.showClubHomeFragment(main, club + 100000);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the empty page", () -> home.findViewById(R.id.xi_loading_empty) != null
                && home.findViewById(R.id.xi_loading_empty).isShown());
        // The toast count is taken before the refresh; a higher count later shows the refresh got
        // its answer.
        int toasts = ShadowToast.shownToastCount();
        ((ClubHomeFragment) home.getFragment()).onRefresh();
        waitFor("the second answer", () -> ShadowToast.shownToastCount() > toasts);
        // The empty page must still be shown after the second answer.
        assertTrue(home.findViewById(R.id.xi_loading_empty).isShown());
    }

    @Test
    public void levelBadgeOpensTheLevelPage() throws Exception {
        ReuseActivity home = openHome(boss);

        tap(home, R.id.xi_club_level);

        // The badge must start an intent whose data is the level URL on the test server; a missing
        // intent compares as null and fails.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(app.server.baseUrl() + "/mobile/member/level?inApp=1", page == null ? null : page.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void memberSignsInAndSeesTheSignList() throws Exception {
        String early = AppFlow.newPhone();
        app.signUp(early, PW, "早起社员");
        app.joinClub(early, boss, PW, club, "");
        // The early member signs in through the server first, so the head, signing in from the
        // page, comes second.
        app.request(early, PW, "PUT", "/v1/organizations/" + club + "/sign/{mid}");
        ReuseActivity home = openHome(boss);

        tap(home, R.id.xi_club_home_sign);

        // The rank text is the app's own format string filled with 2, so the check follows the
        // resource's wording.
        String rank = RuntimeEnvironment.getApplication().getString(R.string.xs_club_sign_$s_rank, 2);
        waitFor("the rank to show", () -> texts(home).contains(rank));
        // member_sign counts the day's sign-ins: the early member and the head make 2.
        assertEquals(2, clubAs(boss).get("member_sign").getAsInt());

        tap(home, R.id.xi_club_home_sign_rank);
        ReuseActivity signs = next(home, ClubSignListFragment.class);
        waitFor("the sign list", () -> texts(signs).contains("围棋社长"));
        // The day's count on the sign list is the count resource filled with "2".
        assertTrue(texts(signs).toString(), texts(signs).contains(signs.getString(R.string.xs_club_sign_today_$s_count, "2")));
        // the head signed in second today
        assertTrue(texts(signs).toString(), texts(signs).contains("第2名"));
    }

    @Test
    public void followerSignsIn() throws Exception {
        String fan = AppFlow.newPhone();
        app.signUp(fan, PW, "围棋迷");
        // The fan only follows the club and joins nothing, yet still signs in and ranks first.
        app.request(fan, PW, "PUT", "/v1/organizations/" + club + "/follow");
        ReuseActivity home = openHome(fan);

        tap(home, R.id.xi_club_home_sign);

        String rank = RuntimeEnvironment.getApplication().getString(R.string.xs_club_sign_$s_rank, 1);
        waitFor("the rank to show", () -> texts(home).contains(rank));
    }

    @Test
    public void headPostsAStatusToTheClub() throws Exception {
        // the posting screen talks to the app's UploadService, bound as the system binds it
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        // Binding to UploadService now hands back this service's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class), service.onBind(null));
        ReuseActivity home = openHome(boss);
        tap(home, R.id.xi_club_home_add_status);
        // The second item of the add menu opens the status poster.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, 1, 1);
        ReuseActivity post = next(home, HabitPostFeedFragment.class);
        type(post, R.id.xi_post_feed_topic, "本周六友谊赛");
        tap(post, R.id.xi_pub_habit_record_sync_campus); // 同步到校园: the club's campus shows it too

        tap(post, android.R.id.button1);

        // The club's status list is polled until the new text appears.
        waitFor("the status in the club", () -> {
            try {
                return app.request(boss, PW, "GET", "/v1/organizations/" + club + "/status").contains("本周六友谊赛");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The campus status list, for 1001, must hold the post too, since sync to campus was
        // tapped.
        assertTrue(app.request(boss, PW, "GET", "/v1/campus/1001/status").contains("本周六友谊赛"));
    }

    /**
     * Jobs 64 and 97: a member opens a club status with a photo from the club's list: its page is the status's
     * body, its photo shown under it; the member opens the photo, replies and likes.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void memberReadsAStatusFromTheClubList() throws Exception {
        String photo = "http://image.example/match.png";
        // The status and its photo are posted to the club through the server as the head; its id
        // is kept for the detail URL and the later checks.
        String status = new JsonParser().parse(app.request(boss, PW, "POST", "/v1/status", "type", "1", "id",
                String.valueOf(club), "content", "周六友谊赛的合影", "album", photo)).getAsJsonObject().get("id").getAsString();
        String member = AppFlow.newPhone();
        app.signUp(member, PW, "围棋社员");
        app.joinClub(member, boss, PW, club, "想下棋");
        ReuseActivity home = openHome(member);
        waitFor("the status in the list", () -> texts(home).contains("周六友谊赛的合影"));

        AppFlow.tapText(home, "周六友谊赛的合影");
        ReuseActivity detail = next(home, StatusDetailFragment.class);
        waitFor("the status", () -> texts(detail).contains("周六友谊赛的合影"));
        // The detail's X5WebView wraps a platform WebView, which is the view the shadow reads.
        WebView web = (WebView) ((X5WebView) detail.findViewById(R.id.xi_club_status_web)).getView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/mobile/status/detail?id=" + status));
        String body = app.request(member, PW, "GET", "/mobile/status/detail?id=" + status);
        // The server's page body holds the status text but not the photo URL; the photo is tapped
        // from the app's own view below.
        assertTrue(body, body.contains("周六友谊赛的合影") && !body.contains(photo));
        // The page's script reaches the app through the interface registered as App; the test
        // calls it as the script would.
        StatusDetailWebViewHolder bridge = (StatusDetailWebViewHolder) shadowOf(web).getJavascriptInterface("App");
        pageLoads(web, page, bridge);
        // The replies are in once the loading text is gone.
        waitFor("the replies", () -> !texts(detail).contains(detail.getString(R.string.xs_loading_text)));
        tap(detail, R.id.xi_club_status_img1);
        // Tapping the first image must start ImagePreviewActivity.
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        type(detail, R.id.xi_reply_edit, "拍得真好");
        tap(detail, R.id.xi_reply_send);
        // Sending the reply loads the page again, so it is finished and sized again before the
        // like.
        waitFor("the page to load again", () -> page.equals(shadowOf(web).getLastLoadedUrl()));
        pageLoads(web, page, bridge);
        tap(detail, R.id.xi_comment_like_layout);

        // 1人点赞 must show once the like is counted.
        waitFor("the reply and the like", () -> texts(detail).contains("拍得真好") && texts(detail).contains("1人点赞"));
        assertTrue(app.request(member, PW, "GET", "/v1/status/" + status + "/replies").contains("拍得真好"));
        assertEquals(1, new JsonParser().parse(app.request(member, PW, "GET", "/v1/status/" + status))
                .getAsJsonObject().get("like").getAsInt());
    }

    /** Job 66: a member deletes their pinned status from its detail, opened from the club's pins; the pins drop it. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void memberDeletesTheirPinnedStatusFromItsDetail() throws Exception {
        String member = memberWithAPinnedStatus();
        ReuseActivity home = openHome(member);
        waitFor("the pinned status", () -> texts(home).contains("社员的棋谱分享"));

        AppFlow.tapText(home, "社员的棋谱分享");
        // The for-result intent is kept so the detail's result can be handed back to the home page
        // below.
        ShadowActivity.IntentForResult opened = shadowOf(home).peekNextStartedActivityForResult();
        ReuseActivity detail = next(home, StatusDetailFragment.class);
        // The wait needs every request answered and the status's menu control present.
        waitFor("the status's menu", () -> JobSupport.requestsAnswered() && detail.findViewById(R.id.xi_comment_more_content) != null);
        tap(detail, R.id.xi_comment_more_content);
        JobSupport.clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        waitFor("the detail to close", detail::isFinishing);
        // Delivers the detail's result code and intent to the home page under the original
        // request, as the system would when the detail closes.
        shadowOf(home).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        // The home page is checked only after the result has been delivered.
        waitFor("the pins without it", () -> !texts(home).contains("社员的棋谱分享"));
    }

    /** Job 66: the head unpins a member's pinned status from its menu; it stays on the club's page among the others. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void anUnpinnedStatusStaysOnThePage() throws Exception {
        memberWithAPinnedStatus();
        ReuseActivity home = openHome(boss);
        waitFor("the pinned status", () -> JobSupport.settled() && texts(home).contains("社员的棋谱分享"));

        AppFlow.tapNear(home, "社员的棋谱分享", R.id.xi_comment_more_content);
        // 取消置顶 is the unpin row of the status's menu.
        JobSupport.clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_list), "取消置顶");
        waitFor("the unpin answered", JobSupport::settled);
        // top_sort 0 in the club's status list is read as unpinned; the status must still show on
        // the page.
        assertTrue(app.request(boss, PW, "GET", "/v1/organizations/" + club + "/status").contains("\"top_sort\":0"));
        assertTrue(texts(home).toString(), texts(home).contains("社员的棋谱分享"));
    }

    /** A member of the club posts 社员的棋谱分享 there and the head pins it; the member's phone. */
    private String memberWithAPinnedStatus() throws Exception {
        String member = AppFlow.newPhone();
        app.signUp(member, PW, "置顶社员");
        app.joinClub(member, boss, PW, club, "想下棋");
        String status = new JsonParser().parse(app.request(member, PW, "POST", "/v1/status", "type", "1", "id",
                String.valueOf(club), "content", "社员的棋谱分享")).getAsJsonObject().get("id").getAsString();
        // The head's PUT with type 1 pins the member's status.
        app.request(boss, PW, "PUT", "/v1/status/" + status, "type", "1");
        return member;
    }

    /**
     * A post to the club that could not go out stands once in the club's open status list: queuing it and each retry
     * put the waiting post in again.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aWaitingPostStandsOnceInTheClubList() throws Exception {
        ReuseActivity home = openHome(boss);
        waitFor("the club settled", () -> JobSupport.settled());
        // The port is kept so the server can listen on it again; stopping the server makes the
        // post fail.
        int port = app.server.port();
        app.server.stop();
        try {
            // The poster is launched directly with the CLUB feed type and the club's id.
            HabitPostFeedFragment.launch(home, PostFeedStatus.FeedType.CLUB, club, 1001L, "");
            ReuseActivity post = next(home, HabitPostFeedFragment.class);
            type(post, R.id.xi_post_feed_topic, "断网时发的社帖");
            tap(post, android.R.id.button1);
            // The pending posts screen, where the failed post shows 重新发送.
            ReuseActivity pending = JobSupport.openScreen(HabitPostFeedListFragment.class);
            waitFor("the post failed", () -> texts(pending).contains("重新发送"));
            // The retry runs while the server is still stopped, so it fails and puts the waiting
            // post in again.
            AppFlow.tapText(pending, "重新发送");
        } finally {
            // Restarts the server on the same port even when a step above fails, so the later
            // requests reach it.
            app.server.listen(port);
        }
        waitFor("the club list settled", () -> JobSupport.settled()
                && texts(home).contains("断网时发的社帖"));
        // Collections.frequency counts texts equal to the post's text; exactly 1 means the queuing
        // and the retry did not add copies.
        assertEquals(1, Collections.frequency(texts(home), "断网时发的社帖"));
    }

    /** Job 41: a visitor opens 资料, then 活动; the header goes up with the activities as they scroll. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void headerFollowsTheActivitiesOpenedAfterTheInfo() throws Exception {
        // Twelve activities give the activities tab enough rows to scroll to position 5.
        for (int n = 0; n < 12; n++) {
            app.request(boss, PW, "POST", "/v1/activities", "oid", String.valueOf(club), "title", "围棋赛" + n,
                    "begin", "1767225600", "end", "4102444800");
        }
        String visitor = AppFlow.newPhone();
        app.signUp(visitor, PW, "看活动的人");
        ReuseActivity home = openHome(visitor);
        View strip = home.findViewById(R.id.xi_home_parallax_tab_strip);
        // The strip's first child holds the tab views; the test opens tab 3 and then tab 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // The info tab is recognised by the xs_club_user_list text.
        waitFor("the info", () -> texts(home).contains(home.getString(R.string.xs_club_user_list)));
        tabs.getChildAt(1).performClick();
        waitFor("the activities", () -> texts(home).contains("围棋赛11"));

        ArrayList<View> row = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(row, "围棋赛11", View.FIND_VIEWS_WITH_TEXT);
        // From the view holding the row's text, the parents are walked up to the first ListView,
        // the activities list.
        View list = row.get(0);
        while (!(list instanceof ListView)) list = (View) list.getParent();
        ListView activities = (ListView) list;
        // Selecting position 5 scrolls the list, and the wait confirms that the first visible row
        // is 5.
        activities.setSelection(5);
        waitFor("the activities to scroll", () -> activities.getFirstVisiblePosition() == 5);

        // A negative translationY on the strip's parent means the header has moved up with the
        // list.
        assertTrue(((View) strip.getParent()).getTranslationY() < 0);
    }

    /** What the web engine and the page's script do once a page has loaded: the page reports its height. */
    private static void pageLoads(WebView web, String page, StatusDetailWebViewHolder bridge) {
        // Does what the engine and the script would once a page loads: it finishes the page, then
        // reports a height of 120 through the bridge's resize.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        bridge.resize(120);
    }
}
