/*
 * Checks that AccountManager keeps a log-in across a restart. logIn saves a token and the member's
 * info through the singleton. restart clears its static mInstance by reflection, so the next
 * getInstance loads from storage as a new process would. A live token is read back in full, while
 * an expired token, or a log-in followed by logout, reads back as no user, with mid 0.
 */
package com.torvefen.xiaodaow.app;

import com.torvefen.xiaodaow.JobSupport;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Log-in: the token and the member's info saved by AccountManager are read back from the
 * database after the app restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Before
    public void setUp() throws Exception {
        // a new install, with the run's server named before the log-in builds the chat service
        JobSupport.freshApp();
    }

    /** A new process starts with no AccountManager in memory. */
    private static void restart() throws Exception {
        // Depends on the singleton's static field being named mInstance; setting it to null drops
        // the in-memory account.
        Field instance = AccountManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void logIn(long mid, long expireAtSeconds) throws Exception {
        AccountTokenResponse token = new AccountTokenResponse();
        token.setMid(mid);
        token.setAccess_token("token-" + mid);
        token.setToken_type("Bearer");
        // The expiry is in seconds since the epoch, matching the currentTimeMillis / 1000 the
        // tests pass in.
        token.setExpire_at(expireAtSeconds);
        token.setRong_token("rong-" + mid);
        token.setQiniu_token("qiniu-" + mid);
        token.setQiniu_domain("http://127.0.0.1/img/");
        AccountManager.getInstance().saveLoginData(token);

        UserInfoResponse user = new UserInfoResponse();
        user.id = mid;
        user.nickname = "member" + mid;
        user.school = 3;
        AccountManager.getInstance().saveUserInfo(user);
    }

    @Test
    public void logInIsReadBackAfterRestart() throws Exception {
        // It expires an hour from now, so the session is still valid after the restart.
        logIn(7, System.currentTimeMillis() / 1000 + 3600);

        restart();

        AccountTokenResponse token = AccountManager.getInstance().getAccountToken();
        assertEquals(7, token.getMid());
        assertEquals("token-7", token.getAccess_token());
        assertEquals("Bearer", token.getToken_type());
        assertEquals("member7", AccountManager.getInstance().getUserInfo().nickname);
        assertEquals(7, AccountManager.getUserId());
        assertEquals(3, AccountManager.getSchoolId());
    }

    @Test
    public void expiredOrLoggedOutSessionReadsBackAsNobody() throws Exception {
        // It expired a minute ago, so after the restart it must not count as logged in.
        logIn(8, System.currentTimeMillis() / 1000 - 60);
        restart();
        assertNull(AccountManager.getInstance().getUserInfo());
        // A token object is still returned, but with mid 0, so callers get no member id instead of
        // a null token.
        assertEquals(0, AccountManager.getInstance().getAccountToken().getMid());

        logIn(9, System.currentTimeMillis() / 1000 + 3600);
        // Logging out before the restart checks that logout also clears what is stored, not just
        // the memory.
        AccountManager.getInstance().logout();
        restart();
        assertNull(AccountManager.getInstance().getUserInfo());
        assertEquals(0, AccountManager.getUserId());
    }
}
