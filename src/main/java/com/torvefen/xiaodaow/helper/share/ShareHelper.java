/*
 * Opens the share screen for a SocialShareScene: each overload logs the content, replaces its
 * thumbnail with the URL that ImageSizeUtils.getLogoUrl derives from it, and passes the object to
 * ShareActivity under the "share_content" extra.
 */
package com.torvefen.xiaodaow.helper.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.helper.qiniu.ImageSizeUtils;
import com.torvefen.xiaodaow.ui.activity.ShareActivity;
import com.torvefen.xiaodaow.utils.XLog;

public class ShareHelper {

    public static void share(Context context, SocialShareScene content) {
        Intent intent = new Intent(context, ShareActivity.class);
        XLog.d("ShareHelper:SocialShareScene:", null != content ? content.toString() : "分享内容为空");
        content.setThumbnail(ImageSizeUtils.getLogoUrl(content.getThumbnail()));
        content.setUrl(content.getUrl());
        intent.putExtra("share_content", content);
        context.startActivity(intent);
    }

    /**
     * Unlike the Context overload, this starts ShareActivity for a result with request code 6666,
     * so the calling Activity receives the outcome in onActivityResult.
     */
    public static void share(Activity act, SocialShareScene content) {
        Intent intent = new Intent(act, ShareActivity.class);
        XLog.d("ShareHelper:SocialShareScene:", null != content ? content.toString() : "分享内容为空");
        content.setThumbnail(ImageSizeUtils.getLogoUrl(content.getThumbnail()));
        content.setUrl(content.getUrl());
        intent.putExtra("share_content", content);
        act.startActivityForResult(intent, 6666);
    }
}
