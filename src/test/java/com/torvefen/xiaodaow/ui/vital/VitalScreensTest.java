/*
 * Walks a newly signed-up member through the app against the test server that startServer brings
 * up once for the class, with JobSupport.closeAll run after each test. The test first builds its
 * own data, a member and a club, and their ids become the arguments of later screens, so sign-up,
 * log-in and club creation must come before the screens that use them. It then reaches
 * VitalActivity through VitalFlow.pushTap and opens screens from its tabs, its title bar and the
 * personal-center rows. tap() clicks a view, takes the next activity from VitalFlow and checks it,
 * and open() starts a fragment screen through ReusingActivity with string arguments. Screens with
 * an activity of their own go straight to JobSupport.open as an Intent.
 */
package com.torvefen.xiaodaow.ui.vital;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.teldenex.framework.core.surface.FragmentParameter;
import com.teldenex.framework.core.surface.activity.ReusingActivity;
import com.teldenex.framework.core.surface.activity.ReusingActivityHelper;
import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.domain.PhotoDetails;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.VitalActivity;
import com.torvefen.xiaodaow.ui.activity.ChatActivity;
import com.torvefen.xiaodaow.ui.activity.InputActivity;
import com.torvefen.xiaodaow.ui.activity.PictureDetailsActivity;
import com.torvefen.xiaodaow.ui.fragment.ActShowFragment;
import com.torvefen.xiaodaow.ui.fragment.OrganizerCenterFragment;
import com.torvefen.xiaodaow.ui.fragment.PersonalCenterFragment;
import com.torvefen.xiaodaow.ui.fragment.ReportSuccessFragment;
import com.torvefen.xiaodaow.ui.fragment.TicketDetailsFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.torvefen.xiaodaow.JobSupport.shownTexts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A member logged in through the current log-in screen taps a push, then every tab of the older main
 * screen and every screen this test lists, and none of them crashes or stays covered. The screens a list
 * row opens are opened as their rows open them (the per-page tests follow the rows with data).
 */
@RunWith(RobolectricTestRunner.class)
public class VitalScreensTest {

    /** The server runs before the app starts (Robolectric makes the app before each test's set-up). */
    @BeforeClass
    public static void startServer() throws Exception {
        JobSupport.server();
    }

    @After
    public void tearDown() {
        JobSupport.closeAll();
    }

    @Test
    public void memberOpensEveryOlderScreen() throws Exception {
        AppFlow app = new AppFlow();
        String phone = AppFlow.newPhone();
        // The name given here is the text later checked on tab 3, on the personal-center screen,
        // and passed as the chat title; the same password is reused by login, idOf and newClub.
        app.signUp(phone, "abc123", "旧版全览");
        AppFlow.login(app.start(), phone, "abc123");
        // The member's id feeds both the m_id argument of PersonalCenterFragment and the chat's
        // targetId further down.
        long me = app.idOf(phone, "abc123");
        // The club's id becomes the organizer_id of OrganizerCenterFragment, whose screen must
        // then show the club name given here.
        long club = app.newClub(phone, "abc123", "旧版社团");
        VitalActivity vital = VitalFlow.pushTap("1");
        // Waits, under the given label, until the home address view holds at least one character.
        JobSupport.waitUntil("the located city", () -> ((TextView) vital.findViewById(R.id.xi_vital_home_address)).length() > 0);
        // Counting down from 3 leaves tab 0 selected when the loop ends, and tab 0 owns the
        // location view and the right action that are tapped next; each tab is checked for 加载失败
        // right after it is switched to.
        for (int tab = 3; tab >= 0; tab--) {
            VitalFlow.tab(vital, tab);
            assertFalse(shownTexts(vital).contains("加载失败"));
        }
        // The location view opens a school list that must show 北京大学, and that screen's switch-city
        // view then opens the city list.
        Activity schools = tap(vital.findViewById(R.id.xi_vital_home_location), "北京大学");
        Activity cities = tap(schools.findViewById(R.id.xi_school_select_switch_city), "北京");
        VitalFlow.shows(cities.findViewById(R.id.xi_city_hot), "北京"); // the server's hot cities
        // Only the latest toast is compared, so a city-list failure toast raised while the list
        // loaded fails the test here.
        assertNotEquals(JobSupport.string(R.string.xs_get_city_list_failed), ShadowToast.getTextOfLatestToast());
        tap(vital.getTitleBar().getActionRight(), "搜索你感兴趣的活动");

        // With tab 2 selected, the same title-bar right action is expected to open a screen
        // showing 发动态.
        VitalFlow.tab(vital, 2);
        tap(vital.getTitleBar().getActionRight(), "发动态");

        VitalFlow.tab(vital, 3);
        // Tab 3 must show the sign-up name before its rows are searched by their labels.
        VitalFlow.shows(vital, "旧版全览");
        // rows and shown are read in pairs: tapping rows[i] must open a screen showing shown[i],
        // so 修改密码 must lead to a screen showing 获取验证码; the null paired with 我的名片 makes tap skip
        // the text wait and keep only the failure check.
        String[] rows = {"我的名片", "个人履历", "编辑个人资料", "修改密码", "动态", "我的社团", "设置", "活动"};
        String[] shown = {null, "我的简历", "北京大学", "获取验证码", "旧版全览", "旧版社团", "清除缓存", "你还没有报名任何活动哟~"};
        // After the loop this holds the screen opened from the last row, 活动, which is cast to
        // ReusingActivity so its title bar can open the screen showing 我的门票.
        Activity screen = null;
        for (int i = 0; i < rows.length; i++) {
            // Each row is looked up in vital itself, not in the screen the previous row opened.
            screen = tap(rowOf(vital, rows[i]), shown[i]);
        }
        tap(((ReusingActivity) screen).getTitleBar().getActionRight(), "我的门票");

        // the screens of the feed's, a club's and the tickets' rows, as those rows open them
        VitalFlow.shows(open(PersonalCenterFragment.class, "m_id", String.valueOf(me)), "旧版全览");
        VitalFlow.shows(open(OrganizerCenterFragment.class, "organizer_id", String.valueOf(club)), "旧版社团");
        // The show screen's title-bar right action is expected to open a screen showing 同步到动态.
        ReusingActivity show = open(ActShowFragment.class, "act_id", "1");
        tap(show.getTitleBar().getActionRight(), "同步到动态");
        // Two key/value pairs, so the fragment's bundle gets both id and act_id.
        open(TicketDetailsFragment.class, "id", "1", "act_id", "1");
        // No arguments, so the fragment gets an empty Bundle.
        open(ReportSuccessFragment.class);
        Intent comment = new Intent(vital, InputActivity.class).putExtra("hint_text", "添加评论");
        // JobSupport.open returns the started screen, which must show 发送.
        VitalFlow.shows(JobSupport.open(comment), "发送");
        // The photo screen gets one image URL built on the test server's base URL, carried in the
        // PhotoDetails extra.
        JobSupport.open(new Intent(vital, PictureDetailsActivity.class).putExtra(PictureDetailsActivity.EXTRA_PHOTO_DETAILS,
                new PhotoDetails(new String[]{JobSupport.server().baseUrl() + "/files/none.png"}, 0, 0, 0, 100, 100)));
        // The chat is opened with the member's own id as targetId and the sign-up name as title.
        JobSupport.open(new Intent(vital, ChatActivity.class).putExtra("targetId", String.valueOf(me)).putExtra("title", "旧版全览"));
        Intent groups = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + vital.getPackageName() + "/conversationgrouplist"));
        ResolveInfo handler = vital.getPackageManager().resolveActivity(groups, 0);
        assertNotNull(handler);
        // setClassName makes the intent explicit on the resolved activity before it is opened.
        JobSupport.open(groups.setClassName(vital, handler.activityInfo.name));
    }

    /** Taps the view and follows the screen it opens until that shows the text (if one is given). */
    private static Activity tap(View target, String text) throws Exception {
        target.performClick();
        // VitalFlow.next supplies the activity the click started; the failure-text check below
        // runs whether or not a text was given.
        Activity next = VitalFlow.next();
        if (text != null) {
            VitalFlow.shows(next, text);
        }
        assertFalse(shownTexts(next).contains("加载失败"));
        return next;
    }

    /**
     * Checks the eight personal-info row ids in this order and returns the first row whose shown
     * texts contain text; a label found in none, say 退出, ends in an AssertionError reading "no row
     * 退出".
     */
    private static View rowOf(VitalActivity vital, String text) {
        for (int id : new int[]{R.id.xi_personal_info_name_card_layout, R.id.xi_personal_info_resume_layout,
                R.id.xi_personal_info_editing_data_layout, R.id.xi_personal_info_update_password_layout,
                R.id.xi_personal_info_dynamic_layout, R.id.xi_personal_info_organize_layout,
                R.id.xi_personal_info_setting_layout, R.id.xi_personal_info_act_layout}) {
            if (shownTexts(vital.findViewById(id)).contains(text)) {
                return vital.findViewById(id);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static ReusingActivity open(Class<? extends Fragment> screen, String... args) throws Exception {
        Bundle bundle = new Bundle();
        // Reads args as key/value pairs; the test i + 1 < args.length drops an unpaired last key,
        // so ("id", "1", "act_id") puts only id.
        for (int i = 0; i + 1 < args.length; i += 2) {
            bundle.putString(args[i], args[i + 1]);
        }
        // The unchecked cast turns the wildcard class into the Class<Fragment> that
        // FragmentParameter<Fragment> takes.
        FragmentParameter<Fragment> parameter = new FragmentParameter<>((Class<Fragment>) screen);
        parameter.setArguments(bundle);
        // ReusingActivityHelper builds the intent from the application context rather than an
        // activity, with the fragment parameter attached, and JobSupport.open starts it.
        return JobSupport.open(ReusingActivityHelper.from(RuntimeEnvironment.getApplication()).withParameter(parameter).build());
    }
}
