/*
 * Sends account requests: registration, password login, QQ and WeChat login, verification codes
 * and password reset. Each builds a string map, turns it into a body with
 * Retrofit2Component.getRequestBody, and subscribes the callback to the result. As in the other
 * api classes, nothing is sent when the callback is null, and onStart runs before the request is
 * subscribed. Every password is put through StringUtils.digestMD5 before going into a map, so only
 * that digest leaves this class. The public constants are values callers pass in or that the
 * requests send.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.VerificationResponse1;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public final class AuthApi {

    public static int GENDER_MALE = 1;
    public static int GENDER_FEMALE = 2;

    public static int IDENTIFY_CAMPUS = 1;
    public static int IDENTIFY_JOB = 2;

    /**
     * Values defined for the type argument of getVerification, which sends whatever string it gets
     * as the body's type field.
     */
    public static final String VERIFICATION_TYPE_REGISTER = "register";
    public static final String VERIFICATION_TYPE_BIND_PHONE = "bind_phone";
    public static final String VERIFICATION_TYPE_FORGET_PASSWORD = "reset_password";
    public static final String VERIFICATION_TYPE_MONEY_D = "exchange_db";
    public static final String VERIFICATION_TYPE_MONEY_CASH = "withdraw_deposit";
    public static final String VERIFICATION_TYPE_TRANSFER_ORGANIZE = "transfer_organize";
    public static final String VERIFICATION_TYPE_DISMISS_ORGANIZE = "dismiss_organize";

    /**
     * Written as the platform field by register; login and both third-party logins send the same
     * value as the literal "1".
     */
    public static final int PLATFORM_TYPE = 1;

    public static final int LOGIN_RESULT_PERFECT = 0;

    /**
     * loginTencent and loginWeChat post to the same third_login path; only the type field from
     * LoginType and the extra token fields differ between their bodies.
     */
    protected interface AuthService {
        @POST("/auth/register")
        Observable<AccountTokenResponse> register(@Body RequestBody token);

        @POST("/auth/login")
        Observable<AccountTokenResponse> login(@Body RequestBody token);

        @POST("/auth/third_login")
        Observable<AccountTokenResponse> loginTencent(@Body RequestBody token);

        @POST("/auth/third_login")
        Observable<AccountTokenResponse> loginWeChat(@Body RequestBody token);

        @POST("/auth/vcodes")
        Observable<VerificationResponse1> getVerification(@Body RequestBody token);

        @POST("/auth/reset_password")
        Observable<ResultResponse> resetPassword(@Body RequestBody body);


    }

    static final AuthService mAuthService = Retrofit2Component.buildMyService(AuthService.class);

    /**
     * phone is sent under username, the same key register uses for the phone number, and
     * verification goes under code.
     */
    public static void resetPassword(String phone, String verification, String password,
                                     RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> payerReg = new HashMap<>();
            payerReg.put("username", phone);
            payerReg.put("code", verification);
            payerReg.put("password", StringUtils.digestMD5(password));
            Retrofit2Component.setSubscribe(mAuthService.resetPassword(Retrofit2Component.getRequestBody(payerReg)), callback);
        }
    }



    /**
     * Argument order is verification, nickname, password, phone, which differs from the field
     * order in the body, so callers must keep these four strings in this order.
     */
    public static void register(String verification, String nickname, String password, String phone,
                                RetrofitCallback<AccountTokenResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> payerReg = new HashMap<>();
            payerReg.put("client_key", "YOUR_CLIENT_KEY");
            payerReg.put("code", verification);
            // device_id and os are read from AppUtils on every call, not cached here.
            payerReg.put("device_id", AppUtils.getDeviceId());
            payerReg.put("nickname", nickname);
            payerReg.put("os", AppUtils.getOSInfo());
            // password and password_repeat carry the same digest, so this method never sends a
            // mismatch; any check that the user typed the password twice must happen before the
            // call.
            payerReg.put("password", StringUtils.digestMD5(password));
            payerReg.put("password_repeat", StringUtils.digestMD5(password));
            payerReg.put("platform", StringUtils.valueOf(PLATFORM_TYPE));
            payerReg.put("username", phone);
            Retrofit2Component.setSubscribe(mAuthService.register(Retrofit2Component.getRequestBody
                    (payerReg)), callback);
        }
    }

    /**
     * Neither phone nor type is checked here; both are sent as given.
     */
    public static void getVerification(String phone, String type,
                                       RetrofitCallback<VerificationResponse1> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> payerReg = new HashMap<>();
            payerReg.put("phone", phone);
            payerReg.put("type", type);
            Retrofit2Component.setSubscribe(mAuthService.getVerification(Retrofit2Component
                    .getRequestBody (payerReg)), callback);
        }
    }

    /**
     * Sends only client key, device, os, platform, username and password digest; unlike register
     * there is no code or nickname.
     */
    public static void login(String username, String password,
                             RetrofitCallback<AccountTokenResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> payerReg = new HashMap<>();
            payerReg.put("client_key", "YOUR_CLIENT_KEY");
            payerReg.put("device_id", AppUtils.getDeviceId());
            payerReg.put("os", AppUtils.getOSInfo());
            payerReg.put("password", StringUtils.digestMD5(password));
            payerReg.put("platform", "1");
            payerReg.put("username", username);
            Retrofit2Component.setSubscribe(mAuthService.login(Retrofit2Component.getRequestBody
                    (payerReg)), callback);
        }
    }

    /**
     * token and openId are taken from the QQ sign-in and forwarded unchanged; the type field comes
     * from LoginType.QQ.
     */
    public static void loginTencent(String token, String openId,
                                    RetrofitCallback<AccountTokenResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> payerReg = new HashMap<>();
            payerReg.put("client_key", "YOUR_CLIENT_KEY");
            payerReg.put("device_id", AppUtils.getDeviceId());
            payerReg.put("os", AppUtils.getOSInfo());
            payerReg.put("platform", "1");
            payerReg.put("type", LoginType.QQ.getTypeName());
            payerReg.put("token", token);
            payerReg.put("openid", openId);
            Retrofit2Component.setSubscribe(mAuthService.loginTencent(Retrofit2Component
                    .getRequestBody(payerReg)), callback);
        }
    }

    /**
     * Beyond the QQ fields this also sends refresh_token and unionid, and the type field comes
     * from LoginType.WECHAT.
     */
    public static void loginWeChat(String token, String refreshToken, String openId,
                                   String unionId, RetrofitCallback<AccountTokenResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> payerReg = new HashMap<>();
            payerReg.put("client_key", "YOUR_CLIENT_KEY");
            payerReg.put("device_id", AppUtils.getDeviceId());
            payerReg.put("os", AppUtils.getOSInfo());
            payerReg.put("platform", "1");
            payerReg.put("type", LoginType.WECHAT.getTypeName());
            payerReg.put("token", token);
            payerReg.put("refresh_token", refreshToken);
            payerReg.put("openid", openId);
            payerReg.put("unionid", unionId);
            Retrofit2Component.setSubscribe(mAuthService.loginWeChat(Retrofit2Component
                    .getRequestBody(payerReg)), callback);
        }
    }

}
