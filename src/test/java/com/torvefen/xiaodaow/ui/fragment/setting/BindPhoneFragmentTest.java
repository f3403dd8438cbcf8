/*
 * Sets up a WeChat-signed-in member without a phone by calling the app's own API classes directly,
 * then stores the token and profile in AccountManager. It then starts MainActivity, opens the
 * wallet entry, and completes the bind-phone form with the SMS code taken from the test server.
 * await turns each callback API call into a blocking one, so the three calls run in order. The
 * later two need the mid from the first call's token. The final check logs in on the server with
 * the new phone and password.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.app.Activity;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.ui.AppFlow;
import com.torvefen.xiaodaow.ui.MainActivity;
import com.torvefen.xiaodaow.ui.fragment.personal.money.SelfMoneyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 106: a member who signed in with WeChat has no phone; opening the wallet asks to bind one,
 * and the SMS-confirmed phone and password are then the server's, and the wallet opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneFragmentTest {

    @Test
    public void boundPhoneIsSavedThenTheWalletOpens() throws Exception {
        // The AppFlow here supplies the test server, which records SMS codes and answers the final
        // member lookup.
        AppFlow app = new AppFlow();
        // What LoginFragment keeps after a WeChat log-in (the WeChat app itself is absent here), and the
        // profile form's answer (job 12).
        final AccountTokenResponse token = await(new Call<AccountTokenResponse>() {
            public void run(RetrofitCallback<AccountTokenResponse> callback) {
                AuthApi.loginWeChat("wx-token", "wx-refresh", "wx" + AppFlow.newPhone(), "", callback);
            }
        });
        // The token is saved before the profile and account calls that follow, and its mid is
        // passed to both of them.
        AccountManager.getInstance().saveLoginData(token);
        await(new Call<ResultResponse>() {
            public void run(RetrofitCallback<ResultResponse> callback) {
                UserApiV1.perfectInfo(token.getMid(), "", AuthApi.IDENTIFY_CAMPUS, "", "avatar", 1001L,
                        AuthApi.GENDER_MALE, "计算机", callback);
            }
        });
        // The fetched account info is stored as the logged-in member's, so MainActivity, built
        // below, starts with this account.
        AccountManager.getInstance().saveUserInfo(await(new Call<UserInfoResponse>() {
            public void run(RetrofitCallback<UserInfoResponse> callback) {
                UserApiV1.getLoginAccountInfo(token.getMid(), callback);
            }
        }));

        // MainActivity is built directly instead of through AppFlow.login, because this account
        // has no phone and password to log in with.
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFlow.tap(main, R.id.xi_main_tab_self);
        // Waiting for the 0元 wallet amount makes sure the 我 tab has loaded before its entry is
        // tapped.
        AppFlow.waitFor("the wallet amount", () -> AppFlow.texts(main).contains("0元"));
        AppFlow.tap(main, R.id.xi_personal_invite_layout);
        final Activity bind = AppFlow.next(main);
        assertEquals(BindPhoneFragment.class, AppFlow.screenOf(bind).getClass());

        final String phone = AppFlow.newPhone();
        AppFlow.type(bind, R.id.xi_bind_phone, phone);
        AppFlow.tap(bind, R.id.xi_bind_phone_get_verification);
        // The code is read from the server's record for this phone under the bind_phone purpose,
        // once it is there.
        AppFlow.waitFor("the SMS code", () -> app.server.smsCode(phone, "bind_phone") != null);
        AppFlow.type(bind, R.id.xi_bind_phone_verification, app.server.smsCode(phone, "bind_phone"));
        AppFlow.type(bind, R.id.xi_bind_phone_new_psw, "secret789");
        AppFlow.tap(bind, R.id.xi_bind_phone_ok);
        AppFlow.waitFor("the bind screen to close", bind::isFinishing);
        // Once the bind screen finishes, the next screen started is the wallet.
        assertEquals(SelfMoneyFragment.class, AppFlow.screenOf(AppFlow.next(bind)).getClass());
        // Logging in with the new phone and password and finding that mobile on the member record
        // shows both were saved.
        assertTrue(app.request(phone, "secret789", "GET", "/v1/members/{mid}").contains("\"mobile\":\"" + phone + "\""));
    }

    private interface Call<T> {
        void run(RetrofitCallback<T> callback);
    }

    /**
     * This runs the call and stores either the success value or the Throwable in one reference. It
     * waits until the reference is set and rethrows a failure as an AssertionError with its cause.
     * A null success value leaves the reference empty, so the wait never ends.
     */
    private static <T> T await(Call<T> call) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        call.run(new RetrofitCallback<T>() {
            @Override
            protected void onSuccess(T response) {
                result.set(response);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                result.set(throwable);
            }
        });
        AppFlow.waitFor("the server's answer", () -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError("the server refused", (Throwable) result.get());
        }
        // Only onSuccess stores a value that is not a Throwable, so the stored value is a T here.
        @SuppressWarnings("unchecked") T answer = (T) result.get();
        return answer;
    }
}
