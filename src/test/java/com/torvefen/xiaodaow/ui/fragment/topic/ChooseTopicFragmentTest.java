/*
 * Robolectric tests of the topic chooser reached from the post composer. Each test opens a
 * composer, through openHabitPost or from the app's start through AppFlow. It then types the post
 * text and taps the add-topic control, which starts the chooser for a result, and picks or creates
 * a topic there. The chooser's result is passed back to the composer by hand through its shadow,
 * after which the tests check the composer's text or send the post and check the server and the
 * topic's page. There is no @Before, so each test sets up its own app.
 */
package com.torvefen.xiaodaow.ui.fragment.topic;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.clickRow;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.type;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 71: while posting, a topic is picked or made new and lands in the text. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTopicFragmentTest {

    /**
     * Runs after every test, whichever way it set up its app.
     */
    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    /** Types the post's text and taps 添加话题 (the chooser opens for a result); the request it made. */
    private static ShadowActivity.IntentForResult askForTopic(Activity post, EditText text, String typed) {
        // Sets the text before the chooser opens, so the topic is later added to this text.
        text.setText(typed);
        // Puts the cursor at the end, so by default the topic is appended; a caller may move the
        // cursor after this returns.
        text.setSelection(text.length());
        click(post, R.id.xi_post_feed_add_topic_layotu);
        // peek leaves the request in place; its intent is later handed to receiveResult so the
        // composer can match the result to its request.
        return shadowOf(post).peekNextStartedActivityForResult();
    }

    /** A member of school 1001 opens the check-in composer of habit 40. */
    private static ReuseActivity openHabitPost() throws Exception {
        // Inside the helper, so each test using it starts a fresh app with a newly created,
        // logged-in member.
        JobSupport.freshApp();
        logIn(newMember("选题同学", "secret123", 1001));
        HabitPostFeedFragment.launch(RuntimeEnvironment.getApplication(), PostFeedStatus.FeedType.HABIT, 40L, 0L, null, 0L);
        return JobSupport.follow(HabitPostFeedFragment.class);
    }

    /** Searches the chooser for the words and taps the topic's row once it shows. */
    private static void pickBySearch(ReuseActivity chooser, String words, String topic) throws Exception {
        // Typing starts the search; rows show only once results arrive, hence the wait before the
        // row is clicked.
        type(chooser, R.id.xi_topic_search_edit_view, words);
        AbsListView found = (AbsListView) chooser.findViewById(R.id.xi_search_topic_result_list);
        waitUntil("the topic found", () -> shownTexts(found).contains(topic));
        clickRow(found, topic);
    }

    @Test
    public void pickATopicBySearch() throws Exception {
        ReuseActivity post = openHabitPost();
        EditText text = (EditText) post.findViewById(R.id.xi_post_feed_topic);
        // The cursor is left at the end of the text, so the topic should follow the typed words.
        ShadowActivity.IntentForResult request = askForTopic(post, text, "背单词第一天");
        ReuseActivity chooser = JobSupport.follow(ChooseTopicFragment.class);

        pickBySearch(chooser, "考研", "#考研加油#");
        // Picking a found topic finishes the chooser at once, with no extra confirm step.
        assertTrue(chooser.isFinishing());

        // The chooser's result code and intent are delivered against the original request.
        shadowOf(post).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // startsWith allows anything after the topic, such as the space added with it.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("背单词第一天 #考研加油#"));
        // the picked topic (seed topic 2) links the post: it shows on the topic's page
        click(post, android.R.id.button1);
        waitUntil("the post sent", () -> {
            try {
                return call("GET", "/v1/topics/2/status", null).contains("背单词第一天");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The topic's own page must also show the post, not only the server's list.
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), 2L);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        waitUntil("the post on the topic's page", () -> shownTexts(topic).toString().contains("背单词第一天"));
    }

    /** A topic picked with the cursor inside the text goes in there, followed by its space; the rest stays after. */
    @Test
    public void aTopicPickedMidTextGoesInAtTheCursor() throws Exception {
        ReuseActivity post = openHabitPost();
        EditText text = (EditText) post.findViewById(R.id.xi_post_feed_topic);
        ShadowActivity.IntentForResult request = askForTopic(post, text, "背单词第一天");
        // The cursor moves to 3 while the chooser is open, splitting the text into 背单词 and 第一天, so
        // the topic lands between them with a space on each side.
        text.setSelection(3);
        ReuseActivity chooser = JobSupport.follow(ChooseTopicFragment.class);
        pickBySearch(chooser, "考研", "#考研加油#");

        shadowOf(post).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("背单词 #考研加油# 第一天", text.getText().toString());
    }

    /** Job 71: text typed on while a search is under way is searched too; the list ends on what was typed last. */
    @Test
    public void typingOnWhileASearchRunsShowsTheLastText() throws Exception {
        ReuseActivity post = openHabitPost();
        askForTopic(post, (EditText) post.findViewById(R.id.xi_post_feed_topic), "第一天");
        ReuseActivity chooser = JobSupport.follow(ChooseTopicFragment.class);

        // Both texts are typed without waiting, so the first search may still be running when the
        // second starts.
        type(chooser, R.id.xi_topic_search_edit_view, "新");
        type(chooser, R.id.xi_topic_search_edit_view, "新生");
        AbsListView found = (AbsListView) chooser.findViewById(R.id.xi_search_topic_result_list);
        // #社团招新# contains 新 but not 新生, so its absence shows the list ended on the later search.
        waitUntil("the topics of 新生", () -> shownTexts(found).contains("#新生报到#")
                && !shownTexts(found).contains("#社团招新#"));
    }

    /**
     * Job 71, from the program's start: a topic made new while posting on the campus page goes out in the text;
     * the topic's page shows the post.
     */
    @Test
    public void aNewTopicShowsThePostOnItsPage() throws Exception {
        // Signs up through the app's own flow and sets the member's school by a direct request
        // before logging in from the start screen.
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "选题同学");
        app.request(phone, "abc123", "PUT", "/v1/members/{mid}", "school", "1001");
        Activity post = AppFlow.campusComposer(AppFlow.login(app.start(), phone, "abc123"));
        EditText text = (EditText) post.findViewById(R.id.xi_post_feed_topic);
        ShadowActivity.IntentForResult request = askForTopic(post, text, "复习到第五章");
        ReuseActivity chooser = JobSupport.follow(ChooseTopicFragment.class);
        // The new-topic row must be absent before any words are typed.
        assertFalse("no new-topic row before typing", shownTexts(chooser).contains("新建话题"));
        type(chooser, R.id.xi_topic_search_edit_view, "期末冲刺");
        // Tapping the new-topic row makes a topic of the typed words and returns it as the
        // chooser's result.
        click(chooser, R.id.xi_topic_new_container);
        shadowOf(post).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        click(post, android.R.id.button1);

        // A one-element array lets the lambda store the id, because a local long used in a lambda
        // must be effectively final.
        long[] id = new long[1];
        waitUntil("the new topic", () -> {
            try {
                JsonArray found = new JsonParser().parse(call("GET", "/v1/topics?keywords=期末冲刺", null))
                        .getAsJsonObject().getAsJsonArray("data");
                // The first search hit is taken as the new topic's id, and only once the search
                // finds any.
                if (found.size() > 0) id[0] = found.get(0).getAsJsonObject().get("id").getAsLong();
                return found.size() > 0;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // Opens the page of the topic created by the post, which must list it.
        TopicMainFragment.launch(RuntimeEnvironment.getApplication(), id[0]);
        ReuseActivity topic = JobSupport.follow(TopicMainFragment.class);
        waitUntil("the post on the topic's page", () -> shownTexts(topic).toString().contains("复习到第五章"));
    }
}
