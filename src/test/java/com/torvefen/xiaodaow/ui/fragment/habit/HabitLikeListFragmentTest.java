/*
 * Sets up a habit record with two likes from other members, then opens HabitLikeListFragment on it
 * as the record's owner. One test checks that both likers' names show. The other recreates the
 * hosting activity and checks that the list's 鼓励 title is still shown. Both tests run with the
 * same tall-screen qualifier from @Config.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.base.ReuseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.torvefen.xiaodaow.JobSupport.call;
import static com.torvefen.xiaodaow.JobSupport.logIn;
import static com.torvefen.xiaodaow.JobSupport.newMember;
import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static com.torvefen.xiaodaow.JobSupport.waitUntil;
import static org.junit.Assert.assertTrue;

/** Job 67: who encouraged a record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HabitLikeListFragmentTest {

    /**
     * Id of the record created in setUp, read from the "id" field of the JSON answer to POST
     * /v1/status.
     */
    private long status;

    @Before
    public void setUp() throws Exception {
        JobSupport.freshApp();
        JobSupport.Member me = newMember("被赞同学", "secret123", 1001);
        // The parsed answer is expected to be a JSON object with a numeric id; any other shape
        // makes setUp throw.
        status = new JsonParser().parse(call("POST", "/v1/status", me.token, "type", "3", "id", "40",
                "content", "背完一百个")).getAsJsonObject().get("id").getAsLong();
        // Each liker is a fresh member whose token sends the like, with type 2 passed both in the
        // query and as a form field.
        call("PUT", "/v1/likes/" + status + "?type=2", newMember("点赞甲", "secret123", 1001).token, "type", "2");
        call("PUT", "/v1/likes/" + status + "?type=2", newMember("点赞乙", "secret123", 1001).token, "type", "2");
        // Logging in only after the likes leaves the app signed in as the record's owner.
        logIn(me);
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void whoLiked() throws Exception {
        HabitLikeListFragment.launch(RuntimeEnvironment.getApplication(), status, true);
        ReuseActivity likes = JobSupport.follow(HabitLikeListFragment.class);
        waitUntil("the likers", () -> shownTexts(likes).contains("点赞甲") && shownTexts(likes).contains("点赞乙"));
    }

    /** Turning the phone keeps a record's list titled 鼓励. */
    @Test
    public void encouragersStayTitledWhenTurned() throws Exception {
        HabitLikeListFragment.launch(RuntimeEnvironment.getApplication(), status, true);
        // Builds the activity from the next started intent through an ActivityController rather
        // than follow, because the test needs the controller to recreate it.
        ActivityController<ReuseActivity> likes = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, JobSupport.nextStartedActivity())).setup();
        waitUntil("the likers", () -> shownTexts(likes.get()).contains("点赞甲"));
        // recreate stands for turning the phone; after it, likes.get() returns the new activity,
        // and the failure message lists every text shown.
        likes.recreate();
        assertTrue(shownTexts(likes.get()).toString(), shownTexts(likes.get()).contains("鼓励"));
    }
}
