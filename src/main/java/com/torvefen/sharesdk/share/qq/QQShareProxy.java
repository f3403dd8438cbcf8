/*
 * Builds a Bundle of QQ SDK share parameters for each of four share kinds and hands it, through
 * one path per target, to a Tencent instance created for the given app id. QQ shares go through
 * shareToQQ and QZone shares through shareToQzone. Both need an Activity as context; with any
 * other context the listener gets an error instead. getInstance hands out one lazily created
 * instance.
 */
package com.torvefen.sharesdk.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Sends web pages and pictures to QQ and QZone through the QQ SDK; the result comes to the
 * listener (for some steps through the activity result, see SocialSDK.shareToQCallback).
 */
public class QQShareProxy {

    /** QQShare request kinds: a web page (default) or a local picture. */
    private static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /**
     * QZone has no separate picture kind here. Both QZone methods send the image-text kind, and
     * the picture goes in the imageUrl list.
     */
    private static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    private static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    private static QQShareProxy sInstance;

    /**
     * Synchronized so that two threads calling it at once cannot create two instances.
     */
    public static synchronized QQShareProxy getInstance() {
        if (sInstance == null) {
            sInstance = new QQShareProxy();
        }
        return sInstance;
    }

    public void shareToQQ(Context context, String appId, String title, String summary, String url, String imageUrl, String appName, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", appName);
        shareQQ(context, appId, params, listener);
    }

    public void shareImageToQQ(Context context, String appId, String imagePath, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", SHARE_TO_QQ_TYPE_IMAGE);
        params.putString("imageLocalUrl", imagePath);
        shareQQ(context, appId, params, listener);
    }

    public void shareToQZone(Context context, String appId, String title, String summary, String url, String imageUrl, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // QZone takes its images as a string list under imageUrl. A null imageUrl sends an empty
        // list, not a list holding null.
        ArrayList<String> images = new ArrayList<>();
        if (imageUrl != null) {
            images.add(imageUrl);
        }
        params.putStringArrayList("imageUrl", images);
        shareQZone(context, appId, params, listener);
    }

    public void shareImageToQZone(Context context, String appId, String imagePath, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        ArrayList<String> images = new ArrayList<>();
        images.add(imagePath);
        params.putStringArrayList("imageUrl", images);
        shareQZone(context, appId, params, listener);
    }

    private void shareQQ(Context context, String appId, Bundle params, IUiListener listener) {
        // Checked before any SDK call because the SDK share methods take an Activity. When the
        // check fails, the listener gets onError and no share starts.
        if (!(context instanceof Activity)) {
            notActivity(listener);
            return;
        }
        Tencent.createInstance(appId, context).shareToQQ((Activity) context, params, listener);
    }

    private void shareQZone(Context context, String appId, Bundle params, IUiListener listener) {
        if (!(context instanceof Activity)) {
            notActivity(listener);
            return;
        }
        Tencent.createInstance(appId, context).shareToQzone((Activity) context, params, listener);
    }

    private static void notActivity(IUiListener listener) {
        // A null listener is allowed; the error is then dropped.
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ share needs an activity", null));
        }
    }
}
