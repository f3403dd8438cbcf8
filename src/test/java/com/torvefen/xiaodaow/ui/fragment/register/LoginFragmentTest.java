/*
 * Tests that the WeChat and QQ log-in buttons, with neither app installed, only show a toast. Each
 * test taps one button on a fresh login screen and checks the toast text. It also checks that the
 * screen stays open and that no other activity was started.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.app.Activity;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** WeChat and QQ log-in on a phone without those apps: the login screen says so and stays. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void weChatLogInWithoutWeChatSaysSo() throws Exception {
        Activity login = app.start();
        AppFlow.tap(login, R.id.xi_login_other_weChat);

        assertEquals("您尚未安装微信!", ShadowToast.getTextOfLatestToast());
        // The login screen must not close itself when the third-party app is missing.
        assertFalse(login.isFinishing());
        // No started activity means the tap did not hand off to any other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void qqLogInWithoutQqSaysSo() throws Exception {
        Activity login = app.start();
        AppFlow.tap(login, R.id.xi_login_other_qq);

        assertEquals("您尚未安装QQ!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
