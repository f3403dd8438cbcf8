/*
 * Robolectric tests for the topic page and screens around it, run against a test server reached
 * through JobSupport. Each test first puts data on the server with HTTP calls under a member's
 * token, then launches a screen, then waits until the views or the server show the expected
 * result. setUp gives every test a fresh app, one post on topic 1 by one member, and a second
 * member logged in; tests that need another identity log in their own member. The helpers posts
 * and lists read list adapters and walk the view tree for the checks.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.main;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvefen.library.widget.ImprovedSwipeLayout;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.TopicHeadViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static android.os.Looper.getMainLooper;
import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.clickRow;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's page (job 70) and its owner's moderation of posts (job 66). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopicMainFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Called before any member or post is made, so the calls below are the first ones against
        // the server in each test.
        JobSupport.freshApp();
        JobSupport.Member poster = newMember("新生甲", "secret123", 1001);
        // Type 2 with a topic id posts to that topic: openATopic and
        // aPullAfterTurningShowsTheNewPost both find this content on topic 1's page.
        call("POST", "/v1/status", poster.token, "type", "2", "id", "1", "content", "今天来报到啦");
        // The viewer is a different member from the poster, so the seeded post is seen as someone
        // else's.
        logIn(newMember("新生乙", "secret123", 1001));
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so screens and connections from one test
        // do not carry into the next.
        JobSupport.closeAll();
    }

    /** Job 70: the page shows the topic's title and the posts made to it. */
    @Test
    public void openATopic() throws Exception {
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), 1);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        waitUntil("the topic and its post",
                () -> shownTexts(topic).contains("#新生报到#") && shownTexts(topic).contains("今天来报到啦"));
    }

    /**
     * Job 70: the newest tab, paged past its first page, pulled to refresh starts over from the newest post (the
     * page reloaded its next page again instead, so the last rows stood twice more and a new post did not show).
     */
    @Test
    public void aPullAfterPagingShowsTheNewestFirst() throws Exception {
        JobSupport.Member poster = newMember("招新人", "secret123", 1001);
        // 31 posts on topic 4 need more than one page. With a first page of 30, as the size check
        // below expects, 招新帖31 down to 招新帖2 load first and only paging reaches 招新帖1.
        for (int i = 1; i <= 31; i++) {
            call("POST", "/v1/status", poster.token, "type", "2", "id", "4", "content", "招新帖" + i);
        }
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), 4);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        waitUntil("the topic's posts", () -> shownTexts(topic).contains("招新帖31") && JobSupport.requestsAnswered());
        AppFlow.tapText(topic, "最新");
        // The page is the activity's first fragment; in its pager, item 1 is the newest tab and
        // item 0 the picks tab.
        TopicMainFragment page = (TopicMainFragment) topic.getSupportFragmentManager().getFragments().get(0);
        AbsListView newest = ((TopicListFragment) page.getPagerAdapter().getItem(1)).getMylistView();
        waitUntil("the newest tab's second page", () -> {
            // The scroll runs inside the wait so that each retry can ask for the next page again,
            // until the oldest post, 招新帖1, has loaded.
            AppFlow.scrollToEnd(newest);
            return posts(newest).contains("招新帖1") && JobSupport.requestsAnswered();
        });

        call("POST", "/v1/status", poster.token, "type", "2", "id", "4", "content", "刚发的新帖");
        // Calling onRefresh directly stands in for the pull gesture.
        page.onRefresh(); // as a pull down the page starts it
        // With 32 posts, a reload that starts over gives exactly 30 rows, headed by the new post.
        // A reload of the next page instead would add rows beyond 30, and the new post would not
        // come first.
        waitUntil("the newest post first, each post once", () -> JobSupport.requestsAnswered()
                && posts(newest).size() == 30 && "刚发的新帖".equals(posts(newest).get(0)));
    }

    /** Job 70: after the phone is turned, a pull shows a new post in the newest tab shown (it reloaded unseen pages). */
    @Test
    public void aPullAfterTurningShowsTheNewPost() throws Exception {
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), 1);
        // The page is built through an ActivityController rather than followed, so that recreate
        // can later stand in for turning the phone.
        ActivityController<ReuseActivity> turned = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, JobSupport.nextStartedActivity())).setup();
        waitUntil("the topic's post", () -> shownTexts(turned.get()).contains("今天来报到啦") && JobSupport.requestsAnswered());
        turned.recreate();
        // Recreating rebuilds the fragments and their lists, so the test waits again for the
        // reload before tapping the tab.
        waitUntil("the turned topic", () -> shownTexts(turned.get()).contains("今天来报到啦") && JobSupport.requestsAnswered());
        AppFlow.tapText(turned.get(), "最新");

        call("POST", "/v1/status", newMember("新生丙", "secret123", 1001).token, "type", "2", "id", "1", "content", "转屏后的新帖");
        // Looked up again from the recreated activity; fragments held from before recreate belong
        // to the old activity.
        TopicMainFragment page = (TopicMainFragment) turned.get().getSupportFragmentManager().getFragments().get(0);
        page.onRefresh(); // as a pull down the page starts it
        // The tabs are told apart by their boolean "type" argument, false for newest and true for
        // picks, not by pager position.
        TopicListFragment newest = (TopicListFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> !f.getArguments().getBoolean("type")).findFirst().get();
        waitUntil("the new post in the newest tab", () -> posts(newest.getMylistView()).contains("转屏后的新帖"));
    }

    /** Job 70: turned, the picks list scrolled down takes a pull itself, not as a refresh (the page followed a new, unshown list). */
    @Test
    public void aTurnedTopicFollowsItsShownList() throws Exception {
        JobSupport.Member owner = newMember("精选主", "secret123", 1001);
        // Type 3 on habit 41 with a topic_title opens a new topic, whose id is read back from the
        // post. The phone suffix keeps the title unique between tests.
        long first = new JsonParser().parse(call("POST", "/v1/status", owner.token, "type", "3", "id", "41",
                "content", "开个话题", "topic_title", "精选多多" + owner.phone)).getAsJsonObject().get("id").getAsLong();
        String id = new JsonParser().parse(call("GET", "/v1/status/" + first, owner.token)).getAsJsonObject().get("topic_id").getAsString();
        for (int i = 1; i <= 20; i++) {
            String post = new JsonParser().parse(call("POST", "/v1/status", owner.token, "type", "2", "id", id,
                    "content", "精选帖" + i)).getAsJsonObject().get("id").getAsString();
            // Marks each post for the topic's picks, so the picks tab later holds all 20 of them.
            call("PUT", "/v1/topics/" + id + "/status/" + post, owner.token, "type", "1");
        }
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), Long.parseLong(id));
        ActivityController<ReuseActivity> turned = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, JobSupport.nextStartedActivity())).setup();
        waitUntil("the topic's picks", () -> shownTexts(turned.get()).contains("精选帖20") && JobSupport.requestsAnswered());
        turned.recreate();
        TopicListFragment picks = (TopicListFragment) turned.get().getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().stream().filter(f -> f.getArguments().getBoolean("type")).findFirst().get();
        // Waits for the full 20 rows in the recreated picks list before scrolling.
        waitUntil("the turned picks", () -> posts(picks.getMylistView()).size() == 20 && JobSupport.requestsAnswered());
        AppFlow.scrollToEnd(picks.getMylistView());
        // Scrolled to its end, the shown list can still scroll up, so the swipe layout must report
        // true here. A pull then scrolls the list instead of starting a refresh.
        assertTrue(((ImprovedSwipeLayout) turned.get().findViewById(R.id.xi_swipe_pull_to_refresh)).canChildScrollUp());
    }

    /** Job 70: a topic's description of more than five lines shows cut, with the toggle to open it. */
    @Test
    public void aLongDescriptionOffersItsToggle() {
        // The header's view holder is tested alone, inflated with no parent and no page around it.
        TopicHeadViewHolder head = new TopicHeadViewHolder();
        head.inflate(RuntimeEnvironment.getApplication(), null, false);
        TopicModel topic = new TopicModel();
        // Six lines, one more than the five shown uncut, so the toggle must appear.
        topic.content = "第一段\n第二段\n第三段\n第四段\n第五段\n第六段";
        head.bindItemData(topic);
        assertEquals(View.VISIBLE, head.itemView.findViewById(R.id.xi_topic_content_more).getVisibility());
    }

    /**
     * Jobs 70 and 62: a post to a topic still empty that could not go out stands once in the topic's newest tab (the
     * tab loads twice, and each load put the waiting post in again).
     */
    @Test
    public void aWaitingPostStandsOnceInTheNewestTab() throws Exception {
        // The member who opens the topic is also its owner and the one whose post fails.
        JobSupport.Member me = newMember("离线者", "secret123", 1001);
        logIn(me);
        long first = new JsonParser().parse(call("POST", "/v1/status", me.token, "type", "3", "id", "41",
                "content", "先开个话题", "topic_title", "离线话题" + me.phone)).getAsJsonObject().get("id").getAsLong();
        long id = new JsonParser().parse(call("GET", "/v1/status/" + first, me.token))
                .getAsJsonObject().get("topic_id").getAsLong();
        // Deleting the opening post leaves the topic with no posts, so the only row the newest tab
        // can later show is the waiting one.
        call("DELETE", "/v1/status/" + first, me.token);
        // The port is kept so that the finally block can restart the server where the app expects
        // it, even if the wait inside fails.
        int port = JobSupport.server().port();
        JobSupport.server().stop();
        try {
            HabitPostFeedFragment.launch(RuntimeEnvironment.getApplication(), PostFeedStatus.FeedType.TOPIC, id, 0L, "");
            ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
            JobSupport.type(post, R.id.xi_post_feed_topic, "断网时发的");
            click(post, android.R.id.button1);
            ReuseActivity pending = JobSupport.openScreen(HabitPostFeedListFragment.class);
            // The pending list offers 重新发送 only for a post that did not go out.
            waitUntil("the post failed", () -> shownTexts(pending).contains("重新发送"));
        } finally {
            JobSupport.server().listen(port);
        }
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), id);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        AbsListView newest = ((TopicListFragment) ((TopicMainFragment) topic.getSupportFragmentManager().getFragments()
                .get(0)).getPagerAdapter().getItem(1)).getMylistView();
        // Waits until everything settles, so that both loads of the tab have finished before the
        // rows are counted.
        waitUntil("the topic settled", () -> JobSupport.settled()
                && posts(newest).contains("断网时发的"));
        // Exactly one row: a second load that adds the waiting post again would give two.
        assertEquals(Collections.singletonList("断网时发的"), posts(newest));
    }

    /**
     * Collects the content of ClubStatus rows, in adapter order, and skips rows of any other type.
     * Because it reads the adapter and not the child views, rows that are off screen count too.
     */
    private static List<String> posts(AbsListView list) {
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ClubStatus) {
                posts.add(((ClubStatus) list.getAdapter().getItem(i)).content);
            }
        }
        return posts;
    }

    /** Job 26: a finger on a topic's title in the Find tab's header opens that topic's page. */
    @Test
    public void aTopicTitleInTheFindHeaderTakesAFinger() throws Exception {
        MainActivity main = JobSupport.launch(MainActivity.class);
        waitUntil("the header's topics", () -> shownTexts(main).contains("新生报到"));
        View title = null;
        // Each topic entry in the header has a touchable background view; its title text is a
        // sibling under the same parent.
        for (View view : main.getWindow().getDecorView().findViewById(R.id.xi_find_topic_list).getTouchables()) {
            if (view.getId() != R.id.xi_find_topic_bj) continue;
            View text = ((View) view.getParent()).findViewById(R.id.xi_find_topic_text);
            // If no entry shows 新生报到, title stays null.
            if ("新生报到".equals(((TextView) text).getText().toString())) title = text;
        }
        // The touch is given the window's root view and the title, instead of calling performClick
        // on the title, so the title must really be reachable by a finger at its place.
        AppFlow.touch(main.getWindow().getDecorView(), title);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        waitUntil("the topic's page", () -> shownTexts(topic).contains("说说你的大学第一天"));
    }

    /** Job 70: taking part from a topic's page (its habit's record) posts to the topic, named in the text as #title#. */
    @Test
    public void takingPartPostsToTheTopic() throws Exception {
        JobSupport.Member me = newMember("参与者", "secret123", 1001);
        // The member checks in on habit 40 before logging in, so the record button the test waits
        // on is expected on the habit page reached from topic 2.
        call("POST", "/v1/habits/40/sign", me.token);
        logIn(me);
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), 2);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        waitUntil("the topic's page", () -> shownTexts(topic).contains("打卡参与"));
        click(topic, R.id.xi_add_topic);
        ReuseActivity habit = JobSupport.follow(HabitMainFragment.class);
        waitUntil("the record button", () -> habit.findViewById(R.id.xi_habit_record_addbtn).isShown());
        click(habit, R.id.xi_habit_record_addbtn);
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        EditText text = (EditText) post.findViewById(R.id.xi_post_feed_topic);
        // The composer starts with the topic named as #考研加油#; append keeps that text and adds to
        // it.
        assertTrue(text.getText().toString(), text.getText().toString().contains("#考研加油#"));
        text.append("背了五十个单词");
        click(post, android.R.id.button1);
        waitUntil("the post on the topic", () -> {
            try {
                // A null token reads the topic's posts as the server shows them without a member.
                return call("GET", "/v1/topics/2/status", null).contains("背了五十个单词");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Job 70: on a topic that is gone, the page's 参与话题 does nothing (it stopped the app). */
    @Test
    public void takingPartInATopicThatIsGone() throws Exception {
        // 99999 is an id the server has no topic for, so the page loads with nothing to take part
        // in.
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), 99999);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        waitUntil("the topic asked for", JobSupport::requestsAnswered);
        click(topic, R.id.xi_add_topic);
        // No activity may have been started by the click.
        assertNull(shadowOf(topic).getNextStartedActivity());
    }

    /** Job 66: the owner of a topic features a post to the topic's picks from the post's menu. */
    @Test
    public void theOwnerFeaturesAPost() throws Exception {
        JobSupport.Member owner = newMember("话题主", "secret123", 1001);
        long first = new JsonParser().parse(call("POST", "/v1/status", owner.token, "type", "3", "id", "41",
                "content", "期末一起复习", "topic_title", "期末复习小组")).getAsJsonObject().get("id").getAsLong();
        long id = new JsonParser().parse(call("GET", "/v1/status/" + first, owner.token))
                .getAsJsonObject().get("topic_id").getAsLong();
        call("POST", "/v1/status", newMember("组员", "secret123", 1001).token, "type", "2", "id", String.valueOf(id),
                "content", "高数笔记分享");
        logIn(owner);

        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), id);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        // the post stands in the newest tab, whose menu offers to feature it to the picks tab
        AtomicReference<ListView> actions = new AtomicReference<>();
        waitUntil("the post's menu offering to feature it", () -> {
            for (ListView list : lists(topic.getWindow().getDecorView())) {
                // Stops scanning rows once a matching menu has been found.
                for (int i = 0; i < list.getChildCount() && actions.get() == null; i++) {
                    if (shownTexts(list.getChildAt(i)).contains("高数笔记分享")) {
                        list.getChildAt(i).findViewById(R.id.xi_comment_more_content).performClick();
                        // Running the main looper until it is idle lets the menu dialog show
                        // before getLatestDialog reads it.
                        shadowOf(getMainLooper()).idle();
                        Dialog menu = ShadowDialog.getLatestDialog();
                        ListView items = (ListView) menu.findViewById(R.id.xi_dialog_list);
                        // A menu without the feature item is dismissed, so the next matching row,
                        // or the next retry, opens a fresh menu.
                        if (shownTexts(items).contains("推荐到话题精选")) actions.set(items);
                        else menu.dismiss();
                    }
                }
            }
            return actions.get() != null;
        });
        clickRow(actions.get(), "推荐到话题精选");
        waitUntil("the post among the topic's picks", () -> {
            try {
                // tab=hot asks the server for the topic's picks.
                return call("GET", "/v1/topics/" + id + "/status?tab=hot", null).contains("高数笔记分享");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // the picks tab shows the featured post only, not the topic's other post
        AbsListView picks = ((TopicListFragment) ((TopicMainFragment) topic.getSupportFragmentManager().getFragments().get(0))
                .getPagerAdapter().getItem(0)).getMylistView();
        // The opening post 期末一起复习 was never featured, so it must stay out of the picks tab.
        waitUntil("the picks tab holding the featured post alone",
                () -> shownTexts(picks).contains("高数笔记分享") && !shownTexts(picks).contains("期末一起复习"));
    }

    /**
     * Depth-first walk of the view tree. The root itself counts, and lists nested inside other
     * lists are found too.
     */
    private static List<ListView> lists(View root) {
        List<ListView> found = new ArrayList<>();
        if (root instanceof ListView) found.add((ListView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
