package com.torvefen.xiaodaow.helper.component;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.umeng.socialize.media.UMImage;

/**
 * Share of a page (title, text, link, image) from a screen: share opens the app's share screen
 * (ShareHelper) with the content given to initializeShare.
 */
public class SocialComponent {

    private final FragmentActivity mActivity;
    private final String mDescriptor;
    private SocialShareScene mShareScene;

    public SocialComponent(FragmentActivity activity, String descriptor) {
        this.mActivity = activity;
        this.mDescriptor = descriptor;
    }

    public void initializeShare(ShareContent shareContent) {
        UMImage image = shareContent.getShareImage();
        initializeShare(new SocialShareScene(0, shareContent.getTitle(), shareContent.getShareContent(),
                image != null ? image.toUrl() : null, shareContent.getTargetUrl()));
    }

    public void initializeShare(SocialShareScene shareScene) {
        this.mShareScene = shareScene;
    }

    /**
     * Does nothing until initializeShare has been given content.
     */
    public void share(FragmentActivity activity) {
        if (mShareScene == null) return;
        ShareHelper.share(activity != null ? activity : mActivity, mShareScene);
    }

    /**
     * The share screen reports its result to the activity (request code 6666); nothing is left to
     * do here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static class ShareContent {
        private String title;
        private String shareContent;
        private String targetUrl;
        private UMImage shareImage;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public UMImage getShareImage() {
            return shareImage;
        }

        public void setShareImage(UMImage shareImage) {
            this.shareImage = shareImage;
        }
    }
}
