/*
 * Checks where the launcher sends a user, by running the app under Robolectric against a fresh
 * AppFlow: a new user reaches the login page, and a user who has already logged in goes to
 * MainActivity.
 */
package com.torvefen.xiaodaow.ui;

import android.app.Activity;

import com.torvefen.xiaodaow.ui.fragment.register.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The launcher sends a new user to the login screen and a logged-in one to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void aNewUserIsSentToLogin() throws Exception {
        Activity first = app.start();
        assertTrue(AppFlow.screenOf(first) instanceof LoginFragment);
    }

    @Test
    public void aLoggedInUserGoesStraightToTheMainTabs() throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "start");
        AppFlow.login(app.start(), phone, "abc123");

        // A second start in the same AppFlow, after the login, must open the main tabs directly.
        assertTrue(app.start() instanceof MainActivity);
    }
}
