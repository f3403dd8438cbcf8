package com.torvefen.xiaodaow.ui.fragment.club.sms;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubHomeFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        new CopyExDataBaseTask().workInBackground();
    }

    @Test
    public void headTurnsGroupSmsOn() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "动漫社长");
        String name = "动漫社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        for (int i = 0; i < 20; i++) {
            app.request(boss, PW, "POST", "/v1/status", "oid", String.valueOf(club), "type", "1", "content", "第" + i + "次活动");
        }
        app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/auth", "student_card", "http://image.example/c.png",
                "official_stamp", "http://image.example/s.png");
        Activity main = AppFlow.login(app.start(), boss, PW);
        ClubUIHelper.showClubHomeFragment(main, club);
        ReuseActivity home = next(main, ClubHomeFragment.class);
        waitFor("the club", () -> texts(home).contains(name));
        tap(home, R.id.xi_club_home_add_status);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, 3, 3);
        ReuseActivity start = next(home, ClubSMSStartFragment.class);

        tap(start, R.id.xi_club_open_sms);

        next(start, ClubSMSStartOverFragment.class);
        assertEquals(1, new JsonParser().parse(app.request(boss, PW, "GET", "/v1/organizations/" + club))
                .getAsJsonObject().get("group_sms").getAsInt());
    }
}
