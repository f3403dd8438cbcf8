/*
 * Drives the app as a club head who turns on group SMS. The server is first given a new club,
 * twenty status posts for it and an auth request with two image links. The UI then goes from the
 * club menu to the SMS start screen, where a tap on the open button must bring up the finished
 * screen and leave the club's group_sms at 1.
 */
package com.torvefen.xiaodaow.ui.fragment.club.sms;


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
import static org.junit.Assert.assertEquals;

/**
 * Job 49, unlocking: the head of a verified club of level 3 turns group SMS on from the club home.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSMSStartFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        // Runs the database copy task on the test's own thread before any screen opens.
        new CopyExDataBaseTask().workInBackground();
    }

    @Test
    public void headTurnsGroupSmsOn() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "动漫社长");
        // Ties the club's name to this run's new phone, from its eighth character on.
        String name = "动漫社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        for (int i = 0; i < 20; i++) {
            app.request(boss, PW, "POST", "/v1/status", "oid", String.valueOf(club), "type", "1", "content", "第" + i + "次活动");
        }
        app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/auth", "student_card", "http://image.example/c.png",
                "official_stamp", "http://image.example/s.png");
        // Opens the club home as the boss with menu entry 3; next then requires that the SMS start
        // screen opens from it.
        ReuseActivity home = app.clubMenu(boss, PW, club, name, 3);
        ReuseActivity start = next(home, ClubSMSStartFragment.class);

        tap(start, R.id.xi_club_open_sms);

        next(start, ClubSMSStartOverFragment.class);
        // Asks the server, not the screen: group_sms must parse as the integer 1.
        assertEquals(1, new JsonParser().parse(app.request(boss, PW, "GET", "/v1/organizations/" + club))
                .getAsJsonObject().get("group_sms").getAsInt());
    }
}
