/*
 * Tests the sign-up screens against the test server. The first test drives the whole registration
 * through app.register and checks the stored user info and the Me tab. The other two step through
 * the register form by hand: one gives a wrong SMS code, and one unticks and re-ticks the
 * agreement. They check that a wrong code is refused and that a re-ticked agreement still lets
 * sign-up reach the profile step.
 */
package com.torvefen.xiaodaow.ui.fragment.register;

import android.app.Activity;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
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
import static org.robolectric.Shadows.shadowOf;

/** Sign-up: phone, SMS code, password and nickname, then the profile, ending on the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = new AppFlow();
    }

    @Test
    public void registerWithAnSmsCodeAndCompleteTheProfile() throws Exception {
        // register() runs sign-up and the profile step and returns the activity it ends on,
        // expected to be the main tabs.
        Activity main = app.register(app.start(), AppFlow.newPhone(), "abc123", "小明");

        assertTrue(main instanceof MainActivity);
        UserInfoResponse me = AccountManager.getInstance().getUserInfo();
        assertEquals("小明", me.getNickname());
        // A school id above zero shows that the profile step stored a school.
        assertTrue(me.getSchool() > 0);
        // The nickname must also be shown on the Me tab of the returned main activity.
        assertEquals("小明", ((TextView) main.findViewById(R.id.xi_personal_info_nickname)).getText().toString());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        Activity login = app.start();
        AppFlow.tap(login, R.id.xi_login_register);
        Activity register = AppFlow.next(login);
        String phone = AppFlow.newPhone();
        AppFlow.type(register, R.id.xi_register_phone, phone);
        AppFlow.tap(register, R.id.xi_register_get_verification);
        // The server records the code only once it handles the request, so the test waits before
        // reading it.
        AppFlow.waitFor("the SMS code", () -> app.server.smsCode(phone, "register") != null);
        String code = app.server.smsCode(phone, "register");
        // This picks a code that differs from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        AppFlow.type(register, R.id.xi_register_verification, code.equals("000000") ? "111111" : "000000");
        AppFlow.type(register, R.id.xi_register_password, "abc123");
        AppFlow.type(register, R.id.xi_register_name, "小红");
        AppFlow.tap(register, R.id.xi_register_action);
        AppFlow.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused sign-up must not move on to any next screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** Unticking the user agreement hides its tick; tapping its words ticks it again and the sign-up goes on. */
    @Test
    public void anUntickedAgreementCanBeTickedAgain() throws Exception {
        Activity login = app.start();
        AppFlow.tap(login, R.id.xi_login_register);
        Activity register = AppFlow.next(login);
        // Tapping the tick mark unticks the agreement.
        AppFlow.tapText(register, "✓");
        // Tapping the agreement's words ticks it again, after which the form is filled as usual.
        AppFlow.tapText(register, "请阅读并同意");
        String phone = AppFlow.newPhone();
        AppFlow.type(register, R.id.xi_register_phone, phone);
        AppFlow.tap(register, R.id.xi_register_get_verification);
        AppFlow.waitFor("the SMS code", () -> app.server.smsCode(phone, "register") != null);
        AppFlow.type(register, R.id.xi_register_verification, app.server.smsCode(phone, "register"));
        AppFlow.type(register, R.id.xi_register_password, "abc123");
        AppFlow.type(register, R.id.xi_register_name, "小刚");
        AppFlow.tap(register, R.id.xi_register_action);
        // Reaching PerfectInfoFragment shows that the re-ticked agreement let the sign-up go on to
        // the profile step.
        AppFlow.next(register, PerfectInfoFragment.class);
    }
}
