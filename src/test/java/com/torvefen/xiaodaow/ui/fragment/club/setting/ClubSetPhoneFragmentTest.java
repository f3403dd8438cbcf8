package com.torvefen.xiaodaow.ui.fragment.club.setting;

import android.app.Activity;
import android.widget.CompoundButton;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.club.ClubGroupInfoFragment;
import com.torvefen.xiaodaow.ui.task.CopyExDataBaseTask;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.torvefen.xiaodaow.ui.AppFlow.next;
import static com.torvefen.xiaodaow.ui.AppFlow.tap;
import static com.torvefen.xiaodaow.ui.AppFlow.texts;
import static com.torvefen.xiaodaow.ui.AppFlow.type;
import static com.torvefen.xiaodaow.ui.AppFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 47g: a member shows a newly typed phone number to the club from the club group's page, opened as the
 * member list opens it (club id for both the club and its group); the head then sees it in the
 * club's phone book. A visitor's group page has no phone row.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubSetPhoneFragmentTest {

    private static final String PW = "secret123";

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        new CopyExDataBaseTask().workInBackground();
    }

    @Test
    public void memberShowsThePhoneToTheClub() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "茶艺社长");
        String name = "茶艺社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        app.request(boss, PW, "PUT", "/v1/organizations/" + club + "/groups/" + club, "about", "每周三晚上品茶");
        String member = AppFlow.newPhone();
        app.signUp(member, PW, "茶友");
        app.joinClub(member, boss, PW, club, "");
        ReuseActivity group = openGroup(member, club, name);
        waitFor("the introduction", () -> texts(group).contains("每周三晚上品茶"));
        tap(group, R.id.xi_club_set_layout_phone);
        ReuseActivity phone = next(group, ClubSetPhoneFragment.class);
        ((CompoundButton) phone.findViewById(R.id.xi_club_set_phone)).setChecked(true);
        String typed = AppFlow.newPhone();
        type(phone, R.id.xi_club_set_phone_text, typed);
        ((TitleBar) phone.findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();

        waitFor("the phone to be shown to the club", () -> shownToClub(boss, club, typed));
        // back on the group page, which still shows the group's introduction
        waitFor("the phone row to read 已公开", () -> texts(group).contains("已公开"));
        assertTrue(texts(group).toString(), texts(group).contains("每周三晚上品茶"));
    }

    /** Turned while open, the phone screen still shows the phone to the club. */
    @Test
    public void memberShowsThePhoneAfterTheScreenIsTurned() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "剑道社长");
        String name = "剑道社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        String member = AppFlow.newPhone();
        app.signUp(member, PW, "剑友");
        app.joinClub(member, boss, PW, club, "");
        ReuseActivity group = openGroup(member, club, name);
        tap(group, R.id.xi_club_set_layout_phone);
        waitFor("the phone screen to open", () -> shadowOf(group).peekNextStartedActivity() != null);
        ActivityController<ReuseActivity> phone = JobSupport.opened(
                Robolectric.buildActivity(ReuseActivity.class, shadowOf(group).getNextStartedActivity())).setup();

        phone.recreate();
        ((CompoundButton) phone.get().findViewById(R.id.xi_club_set_phone)).setChecked(true);
        ((TitleBar) phone.get().findViewById(R.id.xi_reuse_title_bar)).findMenuItem(android.R.id.button1).performClick();

        waitFor("the phone to be shown to the club", () -> shownToClub(boss, club, member));
    }

    @Test
    public void visitorDoesNotSeeThePhoneRow() throws Exception {
        String boss = AppFlow.newPhone();
        app.signUp(boss, PW, "花艺社长");
        String name = "花艺社" + boss.substring(7);
        long club = app.newClub(boss, PW, name);
        String visitor = AppFlow.newPhone();
        app.signUp(visitor, PW, "路人");
        ReuseActivity group = openGroup(visitor, club, name);
        assertFalse(texts(group).toString(), texts(group).contains("公开手机号"));
    }

    /** Whether the club's members with a public phone, as the head asks for them, include the text. */
    private boolean shownToClub(String boss, long club, String text) {
        try {
            return app.request(boss, PW, "GET", "/v1/organizations/" + club + "/members?publicly_phone=1").contains(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The club group's page as the viewer opens it from the member list (club id for both the club and its group). */
    private ReuseActivity openGroup(String viewer, long club, String name) throws Exception {
        Activity main = AppFlow.login(app.start(), viewer, PW);
        ClubGroupInfoFragment.lanuch(main, club, club);
        ReuseActivity group = next(main, ClubGroupInfoFragment.class);
        waitFor("the group", () -> texts(group).toString().contains(name));
        return group;
    }
}
