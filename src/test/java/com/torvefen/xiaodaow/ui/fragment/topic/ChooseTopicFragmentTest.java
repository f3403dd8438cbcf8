package com.torvefen.xiaodaow.ui.fragment.topic;

import android.widget.AbsListView;
import android.widget.EditText;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitPostFeedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.torvefen.xiaodaow.JobSupport.click;
import static com.torvefen.xiaodaow.JobSupport.clickRow;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.type;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 71: while posting, a topic found by search is picked and lands in the text. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTopicFragmentTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        logIn(newMember("选题同学", "secret123", 1001));
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void pickATopicBySearch() throws Exception {
        HabitPostFeedFragment.launch(RuntimeEnvironment.getApplication(), PostFeedStatus.FeedType.HABIT, 40L, 0L, null, 0L);
        ReuseActivity post = JobSupport.follow(HabitPostFeedFragment.class);
        EditText text = (EditText) post.findViewById(R.id.xi_post_feed_topic);
        text.setText("背单词第一天");
        text.setSelection(text.length());
        click(post, R.id.xi_post_feed_add_topic_layotu);
        ShadowActivity.IntentForResult request = shadowOf(post).peekNextStartedActivityForResult();
        ReuseActivity chooser = JobSupport.follow(ChooseTopicFragment.class);

        type(chooser, R.id.xi_topic_search_edit_view, "考研");
        AbsListView found = (AbsListView) chooser.findViewById(R.id.xi_search_topic_result_list);
        waitUntil("the topic found", () -> shownTexts(found).contains("考研加油"));
        clickRow(found, "考研加油");
        assertTrue(chooser.isFinishing());

        shadowOf(post).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("背单词第一天 考研加油"));
    }
}
