/*
 * Holds settings for showing an image: placeholder resource ids for loading and for failure, a
 * default size, a bitmap config and a request flag. It also keeps a few shared presets.
 * initDefaultOption must run before getCommonDisplayOption or getTopicIconOption, because until
 * then those getters return null. The setters return this, so settings can be chained.
 */
package com.torvefen.xiaodaow.helper.upload;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.torvefen.xiaodaow.helper.upload.utils.ResFinder;

public class ImgDisplayOption {
    /**
     * Shared presets that only initDefaultOption fills; each stays null until it runs.
     */
    private static ImgDisplayOption mUserMaleIconOption = null;
    private static ImgDisplayOption mUserFemaleIconOption = null;
    private static ImgDisplayOption mCommonImageOption = null;
    private static ImgDisplayOption mTopicIconOption = null;


    public int mLoadingResId;
    public int mLoadFailedResId;
    public Point mDefaultImageSize = new Point(250, 250);    //图片默认大小
    /**
     * Static, so all instances share it. RGB_565 uses 2 bytes per pixel, so a 250x250 image takes
     * 125,000 bytes instead of the 250,000 that ARGB_8888 needs.
     */
    public static Bitmap.Config defaultImgConfig = Bitmap.Config.RGB_565;  //默认图片的配置，避免占用太多内存
    public boolean requestOrigin = false;

    public ImgDisplayOption() {
    }

    /**
     * 设置正在加载时显示的资源ID
     *
     * @param drawableId
     */
    public ImgDisplayOption setLoadingResId(int drawableId) {
        // Returns this so several setters can be chained on one object.
        this.mLoadingResId = drawableId;
        return this;
    }

    /**
     * 设置加载失败显示的图片
     *
     * @param failedId
     */
    public ImgDisplayOption setLoadFailedResId(int failedId) {
        this.mLoadFailedResId = failedId;
        return this;
    }


    /**
     * 初始化各种默认图片的Display Option.
     */
    public static void initDefaultOption() {

        // 初始化男性用户头像的默认DisplayOption
        mUserMaleIconOption = new ImgDisplayOption();
        // ResFinder looks up the drawable id by name at the time of the call, so the resources
        // must be reachable when initDefaultOption runs. Each preset uses the same id for both
        // loading and failure.
        int maleIconResId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "morentuf");
        mUserMaleIconOption.setLoadingResId(maleIconResId);
        mUserMaleIconOption.setLoadFailedResId(maleIconResId);


        // 初始化女性用户头像的默认DisplayOption
        mUserFemaleIconOption = new ImgDisplayOption();
        int femaleIconResId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "morentuf");
        mUserFemaleIconOption.setLoadingResId(femaleIconResId);
        mUserFemaleIconOption.setLoadFailedResId(femaleIconResId);

        //初始化普通图的默认图片
        mCommonImageOption = new ImgDisplayOption();
        int commonIconResId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_not_found");
        mCommonImageOption.setLoadingResId(commonIconResId);
        mCommonImageOption.setLoadFailedResId(commonIconResId);


        //初始化话题的dislieedoption
        mTopicIconOption = new ImgDisplayOption();
        // The name is looked up once for each setter, and both calls give the same id.
        mTopicIconOption.setLoadingResId(
                ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_topic_icon"));
        mTopicIconOption.setLoadFailedResId(
                ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_topic_icon"));

    }


    /**
     * Each call returns the same shared object, so a setter called on it changes the option for
     * every caller.
     */
    public static ImgDisplayOption getCommonDisplayOption() {
        return mCommonImageOption;
    }

    public static ImgDisplayOption getTopicIconOption() {
        return mTopicIconOption;
    }
}
