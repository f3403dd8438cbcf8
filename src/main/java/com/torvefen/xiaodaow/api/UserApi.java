/*
 * Wraps the user account endpoints. Each public static method drops the call when its callback is
 * null. Otherwise it calls the callback's onStart and hands the arguments to a Retrofit 1 service,
 * whose void methods deliver the response asynchronously to that same callback. Passwords are
 * MD5-hashed with StringUtils.digestMD5 before being sent, and the login calls add a client key
 * and the fixed platform code. connectRong uses the same null-check and onStart pattern but goes
 * to RongIM instead of the HTTP service.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.helper.component.RetrofitComponent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AccountResponse;
import com.torvefen.xiaodaow.model.domain.ApproveResponse;
import com.torvefen.xiaodaow.model.domain.RegisterResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.ResumeResponse;
import com.torvefen.xiaodaow.model.entry.LoginType;

import io.rong.imkit.RongIM;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public final class UserApi {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "UserApi:";

    /**
     * Built once when the class is first loaded and shared by every method, so all requests go
     * through this one service instance.
     */
    static UserService mUserService = RetrofitComponent.buildService(UserService.class);

    /**
     * Sent as the platform field by the password login and by both third-party logins.
     */
    public static final int PLATFORM_TYPE = 1;
    public static int GENDER_MALE = 1;
    public static int GENDER_FEMALE = 2;

    public static final int LOGIN_RESULT_ERROR = -2;
    public static final int LOGIN_RESULT_SUCCESS = 1;
    public static final int LOGIN_RESULT_PERFECT = 0;
    public static final int LOGIN_NO_TOKEN = -1;
    public static final int LOGIN_ERROR_TOKEN = -2;

    public static int IDENTIFY_CAMPUS = 1;
    public static int IDENTIFY_JOB = 2;

    /**
     * onStart is called before the request is queued, so the callback sees its start before any
     * success or failure; with a null callback nothing is sent at all.
     */
    public static void bindPhone(String phone, String verification, String password, RetrofitCallback<ResultResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserService.bindPhone(phone, verification, StringUtils.digestMD5(password), callback);
    }

    /**
     * Both passwords are hashed with the same digest, so neither is sent in plain text.
     */
    public static void modifyPassword(String oldpwd, String newpwd, RetrofitCallback<ResultResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserService.modifyPassword(StringUtils.digestMD5(oldpwd), StringUtils.digestMD5(newpwd), callback);
    }

    public static void getAccountInfo(long id, RetrofitCallback<AccountResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserService.getAccountInfo(id, callback);
    }

    /**
     * The plain password is replaced by its MD5 digest, and the client key and PLATFORM_TYPE (1)
     * travel in the same form.
     */
    public static void login(String username, String password,
                             RetrofitCallback<ApproveResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserService.login(username, StringUtils.digestMD5(password), "YOUR_CLIENT_KEY", PLATFORM_TYPE, callback);
    }

    /**
     * QQ and WeChat both post to /api/member/third_login; only the type value from LoginType and
     * the extra WeChat fields set the two requests apart.
     */
    public static void loginTencent(String accessToken,
                                    String openId,
                                    RetrofitCallback<ApproveResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserService.loginTencent(LoginType.QQ.getTypeName(), accessToken, openId, "YOUR_CLIENT_KEY", PLATFORM_TYPE, callback);
    }

    /**
     * Adds refresh_token and unionid to the fields that the QQ login sends.
     */
    public static void loginWeChat(String accessToken,
                                   String refreshToken,
                                   String openId,
                                   String unionId,
                                   RetrofitCallback<ApproveResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserService.loginWeChat(LoginType.WECHAT.getTypeName(), accessToken, refreshToken, openId, unionId, "YOUR_CLIENT_KEY", PLATFORM_TYPE, callback);
    }


    /**
     * The token goes straight to RongIM.connect, which reports back through the same callback
     * whose onStart ran first.
     */
    public static void connectRong(String token, RCConnectCallback connectCallback){
        if ( connectCallback == null ){
            return;
        }
        connectCallback.onStart();
        RongIM.connect(token, connectCallback);
    }

    /**
     * 完善用户信息
     */
    public static void perfectInfo(String company,
                                   int identity,
                                   String job,
                                   String logo,
                                   Long school,
                                   int sex,
                                   RetrofitCallback<ResultResponse> callback) {
        // The channel comes from AppStatusManager, and the client key is sent under the field name
        // clientKey rather than client_key as in the login calls.
        if (callback == null) {
            return;
        }
        callback.onStart();
        // A null school is sent as null; otherwise its Long id becomes a decimal string, so 42L
        // becomes "42".
        mUserService.perfectInfo(
                AppStatusManager.getInstance().getChannel(),
                "YOUR_CLIENT_KEY",
                company,
                identity,
                job,
                logo,
                school == null ? null : String.valueOf(school),
                sex,
                callback
        );
    }

    /**
     * The phone number goes in the username field, as register also does.
     */
    public static void resetPassword(String userPhone,
                                     String verifyCode,
                                     String newPassword,
                                     RetrofitCallback<ResultResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserService.resetPassword(userPhone, verifyCode, StringUtils.digestMD5(newPassword), callback);
    }

    /**
     * @param phone 手机号, 注册用户名
     */
    public static void register(String phone, String password, String name, String verifyCode, RetrofitCallback<RegisterResponse> callback) {
        // The phone is sent as username and name as nickname, and the reply is read as a
        // RegisterResponse.
        if (callback == null) return;
        callback.onStart();
        mUserService.register(phone, StringUtils.digestMD5(password), name, verifyCode, callback);
    }

    /**
     * Calls the same /api/user/info endpoint as getAccountInfo, with the id as mid, but reads the
     * body as a ResumeResponse.
     */
    public static void getResumeInfo(long id, RetrofitCallback<ResumeResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserService.getResumeInfo(id, callback);
    }

    /**
     * These are Retrofit 1 declarations: each void method with a trailing Callback runs
     * asynchronously. FormUrlEncoded methods send their Field values as a form body, and GET
     * methods put their Query values in the URL.
     */
    public interface UserService {
        @FormUrlEncoded
        @POST("/api/user/binding_phone")
        void bindPhone(
                @Field("phone") String phone,
                @Field("code") String verification,
                @Field("password") String password,
                Callback<ResultResponse> callback
        );

        @FormUrlEncoded
        @POST("/api/user/upd_pwd")
        void modifyPassword(
                @Field("oldpwd") String oldpwd,
                @Field("newpwd") String newpwd,
                Callback<ResultResponse> callback
        );

        @GET("/api/user/info")
        void getAccountInfo(@Query("mid") long id, Callback<AccountResponse> callback);


        @FormUrlEncoded
        @POST("/api/member/login")
        void login(
                @Field("username") String username,
                @Field("password") String password,
                @Field("client_key") String key,
                @Field("platform") int platform,
                Callback<ApproveResponse> callback);

        @FormUrlEncoded
        @POST("/api/member/third_login")
        void loginTencent(
                @Field("type") String type,
                @Field("token") String token,
                @Field("openid") String openId,
                @Field("client_key") String key,
                @Field("platform") int platform,
                Callback<ApproveResponse> callback
        );

        @FormUrlEncoded
        @POST("/api/member/third_login")
        void loginWeChat(
                @Field("type") String type,
                @Field("token") String token,
                @Field("refresh_token") String refreshToken,
                @Field("openid") String openId,
                @Field("unionid") String unionId,
                @Field("client_key") String clientKey,
                @Field("platform") int platform,
                Callback<ApproveResponse> callback
        );

        @FormUrlEncoded
        @POST("/api/user/perfect")
        void perfectInfo(
                @Field("channel") String channel,
                @Field("clientKey") String clientKey,
                @Field("company") String company,
                @Field("identity") int identity,
                @Field("job") String job,
                @Field("logo") String avatar,
                @Field("school") String school,
                @Field("sex") int sex,
                Callback<ResultResponse> callback);

        @FormUrlEncoded
        @POST("/api/member/reset_password")
        void resetPassword(
                @Field("username") String username,
                @Field("code") String verifyCode,
                @Field("password") String newPassword,
                Callback<ResultResponse> callback);

        @FormUrlEncoded
        @POST("/api/member/register")
        void register(
                @Field("username") String username,
                @Field("password") String password,
                @Field("nickname") String nickname,
                @Field("code") String verifyCode,
                Callback<RegisterResponse> callback);

        @GET("/api/user/info")
        void getResumeInfo(@Query("mid") long mid, Callback<ResumeResponse> callback);

    }


}
