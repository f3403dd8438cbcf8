package com.torvefen.xiaodaow.ui.fragment.register;

import android.app.Activity;

import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log-in with phone and password: the right password opens the main tabs, a wrong one is refused on screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppFlow app;
    private String phone;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
        phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "登录者");
        login = app.start();
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Activity main = AppFlow.login(login, phone, "abc123");

        assertTrue(main instanceof MainActivity);
        assertEquals("登录者", AccountManager.getInstance().getUserInfo().getNickname());
    }

    /** A member who left the sign-up before the profile logs in, completes the profile there and is a student. */
    @Test
    public void theProfileIsCompletedOnLogIn() throws Exception {
        String unfinished = AppFlow.newPhone();
        app.registerOnly(unfinished, "abc123", "半途者");
        assertTrue(app.perfect(AppFlow.login(login, unfinished, "abc123")) instanceof MainActivity);
        assertTrue(app.request(unfinished, "abc123", "GET", "/v1/members/{mid}").contains("\"identity\":1,"));
    }

    @Test
    public void aWrongPasswordIsRefusedOnScreen() throws Exception {
        assertNull(AppFlow.login(login, phone, "abc999"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getInstance().getUserInfo());
    }
}
