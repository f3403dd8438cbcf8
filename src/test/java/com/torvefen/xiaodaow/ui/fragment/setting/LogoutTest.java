/*
 * Signs a member up and logs in through AppFlow, then opens the settings from the 我 tab, taps
 * log-out and confirms the prompt. It then checks that both the settings and main activities
 * finish, that AccountManager holds no user info, and that the login screen is started next.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.app.Activity;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log-out from the settings screen: the main tabs close, the account is forgotten, the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "退出者");
        Activity main = AppFlow.login(app.start(), phone, "abc123");
        AppFlow.tap(main, R.id.xi_main_tab_self);
        AppFlow.tap(main, R.id.xi_personal_info_setting_layout);
        Activity settings = AppFlow.next(main);
        assertTrue(AppFlow.screenOf(settings) instanceof SettingFragment);

        AppFlow.tap(settings, R.id.xi_setting_logout_action);
        // The confirm button is taken from the latest dialog, which is the prompt the log-out tap
        // just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.xi_dialog_prompt_confirm).performClick();
        // Both activities are waited on, because log-out is expected to close the main tabs as
        // well as the settings.
        AppFlow.waitFor("the screens to close", () -> settings.isFinishing() && main.isFinishing());
        assertNull(AccountManager.getInstance().getUserInfo());
        // The screen started after main closes is expected to host LoginFragment.
        assertTrue(AppFlow.screenOf(AppFlow.next(main)) instanceof LoginFragment);
    }
}
