package com.torvefen.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torvefen.sharesdk.model.SocialInfo;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.model.SocialToken;
import com.torvefen.sharesdk.model.SsoResult;
import com.torvefen.sharesdk.share.OnShareCallback;
import com.torvefen.sharesdk.share.SocialShareProxy;
import com.torvefen.sharesdk.sso.OnSsoCallback;
import com.torvefen.sharesdk.utils.CheckApk;
import com.torvefen.sharesdk.utils.Constants;

import org.json.JSONObject;

/**
 * The share module's entry: share a scene to WeChat or QQ, and log in with WeChat (platform 1) or
 * QQ (platform 2). QQ results come back through the activity's onActivityResult, which passes them
 * on to shareToQCallback / oauthQQCallback.
 */
public final class SocialSDK {

    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_QQ = 2;

    private static IUiListener sQQLoginListener;

    private SocialSDK() {
    }

    public static boolean isDebugModel() {
        return BuildConfig.DEBUG;
    }

    public static void shareTo(Context context, SocialShareScene shareScene, OnShareCallback callback) {
        SocialInfo socialInfo = new SocialInfo(Constants.getWxAppId(), Constants.getQqAppId());
        SocialShareProxy.getInstance().share(context, socialInfo, shareScene, callback);
    }

    public static void shareToQCallback(int requestCode, int resultCode, Intent data) {
        SocialShareProxy.getInstance().shareToQCallback(requestCode, resultCode, data);
    }

    /**
     * Asks WeChat to sign the user in; WeChat answers the app's WeChat entry activity.
     */
    public static void oauthWeChat(Context context, OnSsoCallback callback) {
        String appId = Constants.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            if (callback != null) callback.onError(PLATFORM_WECHAT, new WXEnvException("您尚未安装微信!"));
            return;
        }
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xiaodao_login";
        if (!api.sendReq(req) && callback != null) {
            callback.onSuccess(PLATFORM_WECHAT, SsoResult.failure(PLATFORM_WECHAT, new Exception("WeChat refused the log-in request")));
        }
    }

    /**
     * Signs the user in with QQ: without the QQ app this reports that QQ is missing. The answer
     * (access token and open id) comes through the activity result, see oauthQQCallback. The QQ
     * SDK stand-in used here has no log-in call, so with QQ present no request goes out yet.
     */
    public static void oauthQQ(Activity activity, final OnSsoCallback callback) {
        Tencent tencent = Tencent.createInstance(Constants.getQqAppId(), activity);
        if (!CheckApk.checkApkExist(activity, CheckApk.QQ) || !tencent.isQQInstalled(activity)) {
            if (callback != null) callback.onError(PLATFORM_QQ, new WXEnvException("您尚未安装QQ!"));
            return;
        }
        sQQLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (callback == null) {
                    return;
                }
                if (o instanceof JSONObject && ((JSONObject) o).has("access_token")) {
                    JSONObject json = (JSONObject) o;
                    SocialToken token = new SocialToken(json.optString("access_token"), null, json.optString("openid"), null);
                    callback.onSuccess(PLATFORM_QQ, SsoResult.token(PLATFORM_QQ, token));
                } else {
                    callback.onSuccess(PLATFORM_QQ, SsoResult.failure(PLATFORM_QQ, new Exception("QQ log-in gave no token")));
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (callback != null) {
                    callback.onError(PLATFORM_QQ, new Exception(uiError.errorCode + " " + uiError.errorMessage));
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) callback.onCancel(PLATFORM_QQ);
            }
        };
    }

    public static void oauthQQCallback(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, sQQLoginListener);
    }
}
