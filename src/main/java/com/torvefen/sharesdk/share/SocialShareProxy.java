/*
 * Dispatches a share to WeChat, WeChat timeline, QQ or QQ zone by scene type, and adapts the
 * caller's OnShareCallback to each platform's listener so results come back as onSuccess, onCancel
 * or onError tagged with the scene type and id. getInstance lazily creates one shared instance. QQ
 * results arrive through the host activity's result, which must be forwarded to onActivityResult
 * or shareToQCallback; the latter reuses the listener kept from the last QQ or QZone share, so it
 * reports only to that share's callback.
 */
package com.torvefen.sharesdk.share;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.WXEnvException;
import com.torvefen.sharesdk.model.ShareResult;
import com.torvefen.sharesdk.model.SocialInfo;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.share.qq.QQShareProxy;
import com.torvefen.sharesdk.share.wechat.IWXShareCallback;
import com.torvefen.sharesdk.share.wechat.WeChatShareProxy;
import com.torvefen.sharesdk.utils.CheckApk;
import com.torvefen.sharesdk.utils.Constants;

public class SocialShareProxy {

    private static final String TAG = "SocialShareProxy";
    /**
     * Read once when each instance is created, so later changes to the SDK debug mode do not
     * affect logging here.
     */
    private boolean DEBUG = SocialSDK.isDebugModel();
    /**
     * Listener from the most recent getqShareListener call, replaced by every QQ share and every
     * onActivityResult call; shareToQCallback hands it to Tencent.
     */
    private IUiListener uiListener;

    private static SocialShareProxy socialShareProxy = null;

    public static SocialShareProxy getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // second check stops two threads that both saw null from creating two instances.
        if (socialShareProxy == null) {
            synchronized (SocialShareProxy.class) {
                if (socialShareProxy == null) {
                    socialShareProxy = new SocialShareProxy();
                }
            }
        }
        return socialShareProxy;
    }

    public void share(Context context, SocialInfo socialInfo, SocialShareScene shareScene, OnShareCallback callback) {
        // onStarts fires before the null check, so a null scene yields onStarts and no further
        // event; an unknown type likewise gets no further event.
        if (callback != null) callback.onStarts();

        if (shareScene == null) return;

        // 1: 微信好友, 2: 朋友圈, 3: QQ, 4: QQ空间
        switch (shareScene.getType()) {
            case 1:
                shareToWeChat(context, Constants.getWxAppId(), shareScene, callback);
                break;
            case 2:
                shareToWeChatTimeline(context, Constants.getWxAppId(), shareScene, callback);
                break;
            case 3:
                shareToQQ(context, Constants.getQqAppId(), shareScene, callback);
                break;
            case 4:
                shareToQZone(context, Constants.getQqAppId(), shareScene, callback);
                break;
            default:
                break;
        }
    }

    /**
     * A new adapter per share; every event is dropped when either the callback or the scene is
     * null, and success carries ShareResult(0, type, id).
     */
    private IWXShareCallback getWechatShareCallback(final SocialShareScene scene, final OnShareCallback callback) {
        return new IWXShareCallback() {
            @Override
            public void onSuccess() {
                if (DEBUG) Log.i(TAG, "SocialShareProxy#wechatShareCallback onSuccess");
                if (callback != null && scene != null) {
                    callback.onSuccess(scene.getType(), new ShareResult(0, scene.getType(), scene.getId()));
                }
            }

            @Override
            public void onCancel() {
                if (DEBUG) Log.i(TAG, "SocialShareProxy#wechatShareCallback onCancel");
                if (callback != null && scene != null)  callback.onCancel(scene.getType());
            }

            @Override
            public void onFailure(Exception error) {
                if (DEBUG) Log.i(TAG, "SocialShareProxy#wechatShareCallback onFailure");
                if (callback != null && scene != null) callback.onError(scene.getType(), error);
            }
        };
    }

    public void shareToWeChat(Context context, String appId, SocialShareScene shareScene, OnShareCallback callback) {
        if (DEBUG) {
            Log.i(TAG, "SocialShareProxy#shareToWeChat");
        }
        // 媒体类型 1 为图片
        if (shareScene.getMediaType() == 1) {
            WeChatShareProxy.getInstance().shareImageToWeChat(context, appId, shareScene.getThumbnail(), getWechatShareCallback(shareScene, callback));
        } else {
            WeChatShareProxy.getInstance().shareToWeChat(context, appId, shareScene.getTitle(), shareScene.getDesc(), shareScene.getUrl(), shareScene.getThumbnail(), getWechatShareCallback(shareScene, callback));
        }
    }

    public void shareToWeChatTimeline(Context context, String appId, SocialShareScene shareScene, OnShareCallback callback) {
        if (DEBUG) {
            Log.i(TAG, "SocialShareProxy#shareToWeChatTimeline");
        }
        if (shareScene.getMediaType() == 1) {
            WeChatShareProxy.getInstance().shareImageToWeChatTimeline(context, appId, shareScene.getThumbnail(), getWechatShareCallback(shareScene, callback));
        } else {
            // Unlike the friend share, the timeline link share passes no description.
            WeChatShareProxy.getInstance().shareToWeChatTimeline(context, appId, shareScene.getTitle(), shareScene.getUrl(), shareScene.getThumbnail(), getWechatShareCallback(shareScene, callback));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, SocialShareScene shareScene, OnShareCallback callback) {
        // Builds a fresh listener for this scene, which also replaces the stored uiListener, and
        // passes the result with it to Tencent.onActivityResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, getqShareListener(shareScene, callback));
    }


    private IUiListener getqShareListener(final SocialShareScene scene, final OnShareCallback callback) {

        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (DEBUG) {
                    Log.i(TAG, "SocialShareProxy#qShareListener onComplete");
                }
                // With no scene, success is still reported, using type 0 and id -1; error and
                // cancel below are dropped in that case.
                if (scene == null) {
                    if (callback != null)  callback.onSuccess(0, new ShareResult(0, 0, -1));
                } else if (callback != null) {
                    callback.onSuccess(scene.getType(), new ShareResult(0, scene.getType(), scene.getId()));
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (DEBUG)
                    Log.i(TAG, "SocialShareProxy#qShareListener onError :" + uiError.errorCode + " " + uiError.errorMessage + " " + uiError.errorDetail);
                if (callback != null && scene != null)
                callback.onError(scene.getType(), new Exception(uiError.errorCode + " " + uiError.errorMessage + " " + uiError.errorDetail));
            }

            @Override
            public void onCancel() {
                if (DEBUG) Log.i(TAG, "SocialShareProxy#qShareListener onCancel");
                if (callback != null && scene != null) callback.onCancel(scene.getType());
            }
        };
        return uiListener;
    }

    public void shareToQQ(Context context, String appId, SocialShareScene shareScene, OnShareCallback callback) {

        // QQ presence is checked before any share; when it is missing the callback gets onError
        // with type 0 rather than the scene type, and QQShareProxy is not called.
        if (!CheckApk.checkApkExist(context, CheckApk.QQ)) {
            if (callback != null) callback.onError(0, new WXEnvException("您尚未安装QQ!"));
        } else {
            if (shareScene.getMediaType() == 1) {
                QQShareProxy.getInstance().shareImageToQQ(context, appId, shareScene.getThumbnail(), getqShareListener(shareScene, callback));
            } else {
                // Only the QQ link share also passes the scene's app name.
                QQShareProxy.getInstance().shareToQQ(context, appId, shareScene.getTitle(), shareScene.getDesc(), shareScene.getUrl(), shareScene.getThumbnail(), shareScene.getAppName(), getqShareListener(shareScene, callback));
            }
        }
    }

    public void shareToQZone(Context context, String appId, SocialShareScene shareScene, OnShareCallback callback) {

        // The QQ zone share needs the same QQ app check and reports the same type-0 error when it
        // fails.
        if (!CheckApk.checkApkExist(context, CheckApk.QQ)) {
            if (callback != null) callback.onError(0, new WXEnvException("您尚未安装QQ!"));
        } else {
            if (shareScene.getMediaType() == 1) {
                QQShareProxy.getInstance().shareImageToQZone(context, appId, shareScene.getThumbnail(), getqShareListener(shareScene, callback));
            } else {
                QQShareProxy.getInstance().shareToQZone(context, appId, shareScene.getTitle(), shareScene.getDesc(), shareScene.getUrl(), shareScene.getThumbnail(), getqShareListener(shareScene, callback));
            }
        }
    }

    public void shareToQCallback(int requestCode, int resultCode, Intent data) {
        // Uses the stored listener; before any QQ share or onActivityResult call it is still null
        // and is passed on as null.
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }
}
