/*
 * Has no layout of its own: onCreate shows a ShareDialog at once, and every exit path sets a
 * result before finishing. Picking a platform dismisses the sheet, stamps the scene with that
 * platform's number and hands it to SocialSDK.shareTo with this activity as the callback;
 * onSuccess, onCancel and onError then end the activity. onActivityResult forwards every result to
 * SocialSDK.shareToQCallback.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.torvefen.sharesdk.SocialSDK;
import com.torvefen.sharesdk.model.SharePlatform;
import com.torvefen.sharesdk.model.ShareResult;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.sharesdk.share.OnShareCallback;
import com.torvefen.sharesdk.widget.ShareDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the SocialShareScene given under "share_content": the user picks a platform in the share
 * sheet and the content goes there. The caller gets RESULT_OK once it is shared, or
 * RESULT_CANCELED.
 */
public class ShareActivity extends Activity implements ShareDialog.OnSharePlatformListener, OnShareCallback {

    public static final String EXTRA_SHARE_CONTENT = "share_content";

    private SocialShareScene mShareScene;
    private ShareDialog mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareScene = (SocialShareScene) getIntent().getSerializableExtra(EXTRA_SHARE_CONTENT);
        // With no scene there is nothing to share, so the caller gets RESULT_CANCELED before any
        // dialog is made, and onDestroy then sees a null mShareDialog.
        if (mShareScene == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mShareDialog = new ShareDialog(this);
        mShareDialog.setOnSharePlatformListener(this);
        // Dismissing the sheet with back or an outside tap must end the activity too, since it has
        // no content view to fall back on.
        mShareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mShareDialog.show();
    }

    /**
     * The platform numbers of SocialShareProxy: 1 WeChat friends, 2 WeChat moments, 3 QQ, 4 QQ zone.
     */
    private static int platformType(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return 1;
            case WEIXIN_CIRCLE:
                return 2;
            case QQ:
                return 3;
            case QZONE:
                return 4;
            default:
                // Any other media maps to 0, which matches none of the four platform numbers.
                return 0;
        }
    }

    @Override
    public void onShare(ShareDialog sender, SharePlatform platform, SHARE_MEDIA shareMedia, int position) {
        sender.dismiss();
        // Changes the scene from the intent in place; for example, picking QZONE sets type 4
        // before shareTo reads it.
        mShareScene.setType(platformType(shareMedia));
        SocialSDK.shareTo(this, mShareScene, this);
    }

    @Override
    public void onStarts() {
    }

    @Override
    public void onSuccess(int type, ShareResult shareResult) {
        MaterialToast.makeText(this, R.string.xs_share_success).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCancel(int type) {
        // A cancelled share closes quietly, without the toast that success and failure show.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onError(int type, Exception e) {
        MaterialToast.makeText(this, R.string.xs_share_failed).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the SDK, whatever its request code.
        SocialSDK.shareToQCallback(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Covers both the early finish in onCreate, where no dialog was made, and a dialog still
        // showing when the activity goes away.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        super.onDestroy();
    }
}
