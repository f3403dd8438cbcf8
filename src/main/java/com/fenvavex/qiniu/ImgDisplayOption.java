/*
 * Describes how an image is shown: placeholder drawables for loading and failure, a default size,
 * and whether the original is requested. initDefaultOption builds shared preset instances by
 * looking up drawables through ResFinder. getCommonDisplayOption and getTopicIconOption return
 * null until it has run.
 */
package com.fenvavex.qiniu;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.torvefen.xiaodaow.helper.upload.utils.ResFinder;

public class ImgDisplayOption {
    /**
     * resource id of drawable icon shown while loading
     */
    public int mLoadingResId;

    /**
     * resource id of drawable icon shown when loading fails
     */
    public int mLoadFailedResId;

    // 默认显示的图片大小
    public Point mDefaultImageSize = new Point(250, 250);

    public boolean requestOrigin = false;

    private static ImgDisplayOption mUserMaleIconOption = null;
    private static ImgDisplayOption mUserFemaleIconOption = null;
    private static ImgDisplayOption mCommonImageOption = null;
    private static ImgDisplayOption mTopicIconOption = null;

    /**
     * Static and shared by every option; RGB_565 stores two bytes per pixel with no alpha channel.
     */
    public static Bitmap.Config defaultImgConfig = Bitmap.Config.RGB_565;

    /**
     * Returns this so setters can be chained on a new option.
     */
    public ImgDisplayOption setLoadingResId(int drawableId) {
        mLoadingResId = drawableId;
        return this;
    }

    public ImgDisplayOption setLoadFailedResId(int failedId) {
        mLoadFailedResId = failedId;
        return this;
    }

    /**
     * Each call replaces all four presets with new instances, so options obtained earlier keep
     * their old settings.
     */
    public static void initDefaultOption() {
        mUserMaleIconOption = new ImgDisplayOption();
        // The same id serves as both the loading and the failure image for each preset.
        final int maleResId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "morentuf");
        mUserMaleIconOption.setLoadingResId(maleResId);
        mUserMaleIconOption.setLoadFailedResId(maleResId);

        mUserFemaleIconOption = new ImgDisplayOption();
        final int femaleResId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "morentuf");
        mUserFemaleIconOption.setLoadingResId(femaleResId);
        mUserFemaleIconOption.setLoadFailedResId(femaleResId);

        mCommonImageOption = new ImgDisplayOption();
        final int commonResId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_not_found");
        mCommonImageOption.setLoadingResId(commonResId);
        mCommonImageOption.setLoadFailedResId(commonResId);

        mTopicIconOption = new ImgDisplayOption();
        mTopicIconOption.setLoadingResId(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_topic_icon"));
        // Both lookups pass the same name, so loading and failure show the same drawable.
        mTopicIconOption.setLoadFailedResId(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_topic_icon"));
    }

    public static ImgDisplayOption getCommonDisplayOption() {
        return mCommonImageOption;
    }

    public static ImgDisplayOption getTopicIconOption() {
        return mTopicIconOption;
    }

}
