/*
 * Each test starts on the settings screen that setUp reaches through the 我 tab, logged in as a
 * fresh member with the password abc123. The test drives one settings screen and checks the app
 * side, through toasts or AccountManager, and the server side, through app.request with the
 * member's phone and a password. open asserts that the next screen hosts the expected fragment,
 * and string reads expected toast texts from the app's resources. tearDown closes every screen
 * after each test.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.app.Activity;
import android.view.ViewGroup;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Jobs 107-111, the settings reached from the "me" tab: change password, privacy, feedback,
 * about, the update check and clearing the caches.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private AppFlow app;
    /**
     * This is the member's phone, reused by the tests as the login for server-side checks.
     */
    private String phone;
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "设置同学");
        Activity main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_personal_info_setting_layout);
        // Every test starts from this activity and opens its own screen from it.
        settings = open(main, SettingFragment.class);
    }

    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    /** Job 107: the new password is the one the server takes at log-in, the old one no longer. */
    @Test
    public void changedPasswordLogsIn() throws Exception {
        AppFlow.tap(settings, R.id.xi_setting_modifypassword_action);
        final Activity screen = open(settings, ModifyPasswordFragment.class);
        AppFlow.type(screen, R.id.xi_origin_password, "abc123");
        AppFlow.type(screen, R.id.xi_password_new_psw, "newpass456");
        AppFlow.type(screen, R.id.xi_password_new_confirm, "newpass456");
        AppFlow.tap(screen, R.id.xi_modify_password_ok);
        // The screen closes only after a successful change, and then the success toast is checked.
        AppFlow.waitFor("the password screen to close", screen::isFinishing);
        assertEquals(string(R.string.xs_reset_password_success), ShadowToast.getTextOfLatestToast());
        // This request has no try block, so if the new password is refused its exception fails the
        // test.
        app.request(phone, "newpass456", "GET", "/v1/members/{mid}");
        try {
            app.request(phone, "abc123", "GET", "/v1/members/{mid}");
            fail("the old password still logs in");
        } catch (IOException refused) {
            // The server's refusal arrives as an IOException whose message carries the status 421.
            assertTrue(refused.getMessage().contains("421"));
        }
    }

    /** Job 107's error path: a wrong current password is refused with the server's message. */
    @Test
    public void wrongOldPasswordShowsTheServersRefusal() throws Exception {
        AppFlow.tap(settings, R.id.xi_setting_modifypassword_action);
        Activity screen = open(settings, ModifyPasswordFragment.class);
        AppFlow.type(screen, R.id.xi_origin_password, "wrong1234");
        AppFlow.type(screen, R.id.xi_password_new_psw, "newpass456");
        AppFlow.type(screen, R.id.xi_password_new_confirm, "newpass456");
        AppFlow.tap(screen, R.id.xi_modify_password_ok);
        // String.valueOf keeps the comparison from throwing while no toast has been shown yet.
        AppFlow.waitFor("the refusal", () -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused change leaves the screen open for another try.
        assertFalse(screen.isFinishing());
        // The original password still logs in, which shows the refused change did not replace it.
        app.request(phone, "abc123", "GET", "/v1/members/{mid}");
    }

    /** Job 108: the chosen privacy is held by the server and by the app's account. */
    @Test
    public void privacyChoiceIsSaved() throws Exception {
        AppFlow.tap(settings, R.id.xi_setting_privacy_action);
        Activity screen = open(settings, PrivacySettingFragment.class);
        assertTrue(AppFlow.texts(screen).contains("仅我的好友可见"));
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.xi_status_listview);
        AppFlow.touch(list, list.getChildAt(1).findViewById(R.id.xi_club_item_cb)); // a finger on the row's box
        // Row index 1 is expected to save privacy 2, as row 0 saves 1 in the next test. The app's
        // account copy is awaited before the server is asked.
        AppFlow.waitFor("the privacy to be saved", () -> AccountManager.getInstance().getUserInfo().getPrivacy() == 2);
        assertTrue(app.request(phone, "abc123", "GET", "/v1/members/{mid}").contains("\"privacy\":2"));
    }

    /** Job 108: 所有人可见 shows the member's phone to another member. */
    @Test
    public void privacyForAllShowsThePhoneToOthers() throws Exception {
        AppFlow.tap(settings, R.id.xi_setting_privacy_action);
        Activity screen = open(settings, PrivacySettingFragment.class);
        ((ViewGroup) screen.findViewById(R.id.xi_status_listview)).getChildAt(0).performClick();
        AppFlow.waitFor("the privacy to be saved", () -> AccountManager.getInstance().getUserInfo().getPrivacy() == 1);
        String other = AppFlow.newPhone();
        // A second member is registered only to look at the first member's record from outside.
        app.registerOnly(other, "abc123", "别的同学");
        // The first member's record is looked up by id, and with privacy 1 it must include their
        // mobile.
        assertTrue(app.request(other, "abc123", "GET", "/v1/members/" + app.idOf(phone, "abc123"))
                .contains("\"mobile\":\"" + phone + "\""));
    }

    /** Job 109: feedback is sent and thanked for. */
    @Test
    public void feedbackIsSent() throws Exception {
        AppFlow.tap(settings, R.id.xi_setting_feedback_action);
        Activity screen = open(settings, FeedbackFragment.class);
        AppFlow.type(screen, R.id.xi_feedback_title, "建议");
        AppFlow.type(screen, R.id.xi_feedback_content, "希望加夜间模式");
        AppFlow.tap(screen, android.R.id.button1);
        AppFlow.waitFor("the thanks", () -> "非常感谢您宝贵的意见！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Jobs 110, 111: about shows the version, the update check finds none newer, the caches clear. */
    @Test
    public void aboutUpdateCheckAndClearCache() throws Exception {
        AppFlow.tap(settings, R.id.xi_setting_about_action);
        Activity about = open(settings, AboutMeFragment.class);
        // The screen's texts are the failure message, so a wrong version string shows what was
        // displayed.
        assertTrue(AppFlow.texts(about).toString(), AppFlow.texts(about).toString().contains("V 1.0"));

        // The update and clear-cache actions are tapped on the settings activity kept from setUp,
        // not on the about screen.
        AppFlow.tap(settings, R.id.xi_setting_updata_action);
        AppFlow.waitFor("the update answer", () -> "已经是新版本了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        AppFlow.tap(settings, R.id.xi_setting_clear_cache_action);
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // The expected text comes from the app's own string resource, so it follows any change to
        // that text.
        AppFlow.waitFor("the caches to clear",
                () -> string(R.string.xs_clear_cache_ok).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * This returns the activity started from the given one after checking that its hosted fragment
     * is of the expected class.
     */
    private static Activity open(Activity from, Class<?> screen) throws Exception {
        Activity next = AppFlow.next(from);
        assertEquals(screen, AppFlow.screenOf(next).getClass());
        return next;
    }

    /**
     * This reads a string resource from the test application so expected texts match the app's
     * own.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
