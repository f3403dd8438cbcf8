/*
 * Tests the forgotten-password flow end to end. A signed-up member opens the reset screen from the
 * login screen, asks for a code, and types the code the test server recorded for reset_password
 * along with a new password. The test then checks that the old password fails and the new one logs
 * in.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.app.Activity;

import com.torvefen.xiaodaow.R;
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

/** A forgotten password is replaced with the SMS code the server sends; the new one then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordFragmentTest {

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void resetTheForgottenPasswordBySms() throws Exception {
        String phone = AppFlow.newPhone();
        app.signUp(phone, "abc123", "忘记了");
        Activity login = app.start();
        AppFlow.tap(login, R.id.xi_login_forget_password);
        Activity forget = AppFlow.next(login);
        // The forget-password link must lead to the ForgetPasswordFragment screen.
        assertTrue(AppFlow.screenOf(forget) instanceof ForgetPasswordFragment);

        AppFlow.type(forget, R.id.xi_forget_password_phone, phone);
        AppFlow.tap(forget, R.id.xi_forget_password_get_verification);
        // The code exists only after the server handles the request, so the test waits for it
        // before reading it.
        AppFlow.waitFor("the SMS code", () -> app.server.smsCode(phone, "reset_password") != null);
        AppFlow.type(forget, R.id.xi_forget_password_verification, app.server.smsCode(phone, "reset_password"));
        AppFlow.type(forget, R.id.xi_forget_password_new_psw, "xyz789");
        AppFlow.tap(forget, R.id.xi_forget_password_ok);
        // The reset screen finishing is the sign that the reset went through; the toast is checked
        // after it.
        AppFlow.waitFor("the reset", forget::isFinishing);

        assertEquals(forget.getString(R.string.xs_reset_password_success), ShadowToast.getTextOfLatestToast());
        // A null from login means the old password abc123 no longer works.
        assertNull(AppFlow.login(login, phone, "abc123"));
        // The same login screen then accepts xyz789 and reaches the main tabs.
        assertTrue(AppFlow.login(login, phone, "xyz789") instanceof MainActivity);
    }
}
