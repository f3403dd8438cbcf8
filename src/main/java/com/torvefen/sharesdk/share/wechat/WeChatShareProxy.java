/*
 * Wraps a web page or a local picture in a WeChat media message and sends it to a chat
 * (WXSceneSession) or to the moments (WXSceneTimeline) through the WeChat SDK. The four public
 * methods only choose the content kind and the scene. shareWebPage and shareImage build the
 * message and its thumbnail, and send checks the app, registers the app id and issues the request.
 * Only failures before the request leaves reach the callback here; nothing in this class calls
 * onSuccess or onCancel.
 */
package com.torvefen.sharesdk.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvefen.sharesdk.WXEnvException;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Sends web pages and pictures to a WeChat chat or to the moments. A missing WeChat app or a request
 * WeChat refuses is reported to the callback as a failure.
 */
public class WeChatShareProxy {

    /** WeChat takes thumbnails up to this size (pixels, square). */
    private static final int THUMB_SIZE = 120;

    private static WeChatShareProxy sInstance;

    public static synchronized WeChatShareProxy getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatShareProxy();
        }
        return sInstance;
    }

    public void shareToWeChat(Context context, String appId, String title, String desc, String url, String thumbnail, IWXShareCallback callback) {
        shareWebPage(context, appId, title, desc, url, thumbnail, SendMessageToWX.Req.WXSceneSession, callback);
    }

    /**
     * Passes no description, so a moments card carries only the title, link and thumbnail.
     */
    public void shareToWeChatTimeline(Context context, String appId, String title, String url, String thumbnail, IWXShareCallback callback) {
        shareWebPage(context, appId, title, null, url, thumbnail, SendMessageToWX.Req.WXSceneTimeline, callback);
    }

    public void shareImageToWeChat(Context context, String appId, String imagePath, IWXShareCallback callback) {
        shareImage(context, appId, imagePath, SendMessageToWX.Req.WXSceneSession, callback);
    }

    public void shareImageToWeChatTimeline(Context context, String appId, String imagePath, IWXShareCallback callback) {
        shareImage(context, appId, imagePath, SendMessageToWX.Req.WXSceneTimeline, callback);
    }

    private void shareWebPage(Context context, String appId, String title, String desc, String url, String thumbnail, int scene, IWXShareCallback callback) {
        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        message.thumbData = thumbData(thumbnail);
        send(context, appId, message, scene, "webpage", callback);
    }

    private void shareImage(Context context, String appId, String imagePath, int scene, IWXShareCallback callback) {
        WXImageObject image = new WXImageObject();
        image.imagePath = imagePath;
        WXMediaMessage message = new WXMediaMessage(image);
        // The same picture file serves as both the shared image and the source of its small
        // preview.
        message.thumbData = thumbData(imagePath);
        send(context, appId, message, scene, "img", callback);
    }

    private void send(Context context, String appId, WXMediaMessage message, int scene, String kind, IWXShareCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // The install check comes first, so a missing WeChat fails through the callback with
        // WXEnvException and no request is built.
        if (!api.isWXAppInstalled()) {
            if (callback != null) callback.onFailure(new WXEnvException("您尚未安装微信!"));
            return;
        }
        // Registers the app id with WeChat before sendReq, so the request goes out under this id.
        api.registerApp(appId);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The kind plus the millisecond clock, for example "img" followed by the current time,
        // gives each request a distinct transaction tag that names its content.
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A false return means the request never reached WeChat. A true return reports nothing
        // here.
        if (!api.sendReq(req) && callback != null) {
            callback.onFailure(new Exception("WeChat refused the share request"));
        }
    }

    /**
     * A small JPEG of a local picture for the message card, or null when the thumbnail is not a
     * readable local file.
     */
    private static byte[] thumbData(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // Scaled to exactly 120x120 whatever the aspect ratio, so non-square pictures are
        // stretched; the JPEG at quality 85 keeps the card's bytes small.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
