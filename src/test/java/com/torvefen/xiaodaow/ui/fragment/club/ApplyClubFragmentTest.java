/*
 * Runs a club application end to end under Robolectric. A head signs up and opens a club over the
 * server API, and a second member signs up and logs in. The test opens the club's first group page
 * as that member, taps 申请加入, writes a message and confirms it. Once the apply screen is finishing,
 * it reads the head's notices from the server and expects to find the message there.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * Job 43: from the club's group page a student applies to join with a message; the club's head
 * is told of the application.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyClubFragmentTest {

    /**
     * One password serves every account the test signs up, so later requests can log in as any of
     * them.
     */
    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh AppFlow, and the database copy runs directly on the test thread
        // before any step of the test.
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    @Test
    public void studentAppliesToJoinAClub() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "书法社长");
        // The club name takes the head's phone from index 7 onwards, which ties the name to that
        // head's number.
        String name = "书法社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        // Takes the id of element 0 in the groups response's data array; if the club had no group,
        // get(0) would throw and the test would stop here.
        long group = new JsonParser().parse(app.request(boss, PW, "GET", "/v1/organizations/" + club + "/groups"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        String student = AppFlow.newPhone();
        app.signUp(student, PW, "新同学");
        Activity main = AppFlow.login(app.start(), student, PW);

        // Opening the group page starts a new screen from main, and next picks up that started
        // screen by its fragment class.
        ClubGroupInfoFragment.lanuch(main, club, group);
        ReuseActivity groupPage = next(main, ClubGroupInfoFragment.class);
        // the join button reads 申请加入 while the club recruits, and a tap on its words applies
        waitFor("the group to load", () -> texts(groupPage).toString().contains(name) && texts(groupPage).contains("申请加入"));
        AppFlow.tapText(groupPage, "申请加入");
        ReuseActivity apply = next(groupPage, ApplyClubFragment.class);
        type(apply, R.id.xi_want_go_content, "我想学书法");
        tap(apply, android.R.id.button1);

        // A finishing apply screen is taken as the sign that the message went out, so the notices
        // are read only after that.
        waitFor("the application to be sent", apply::isFinishing);
        String notices = app.request(boss, PW, "GET", "/v1/members/{mid}/notices");
        // The notices body is passed as the failure message, so a miss shows what the head
        // actually received.
        assertTrue(notices, notices.contains("我想学书法"));
    }
}
