/*
 * Handles the splash banner response by comparing it, as JSON, with the copy cached in the file
 * "MyPreloadTarget_splashBanner". A new or changed list is cached and each thumbnail is preloaded
 * through Glide, while an unchanged list is scanned for the first banner whose time window covers
 * now. The result goes to the subclass's onResultCall, which receives null for a null or empty
 * response.
 */
package com.torvefen.xiaodaow.ui.task;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.image.MyPreloadTarget;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AdBannerResponse;
import com.torvefen.xiaodaow.model.entry.AdBannerEntry;
import com.torvefen.xiaodaow.utils.IoExUtils;
import com.torvefen.xiaodaow.utils.JsonUtils;

import java.util.List;

public abstract class SplashBannerCallback extends RetrofitCallback<AdBannerResponse> {

    /**
     * 是否是第一次 查看Banner
     */
    public static boolean isFirstCheckAds() {
        String filePath = "MyPreloadTarget_splashBanner";
        String oldJsonStr = IoExUtils.getJsonString(filePath);
        // True when nothing has been cached yet, which holds until a non-empty response has been
        // saved.
        return TextUtils.isEmpty(oldJsonStr);
    }

    @Override
    public void onSuccess(AdBannerResponse response) throws Exception {
        if (response == null || ArrayUtils.isEmpty(response.getListResponse())) {
            onResultCall(null);
        } else {
            //对比上次的请求结果
            String filePath = "MyPreloadTarget_splashBanner";
            String oldJsonStr = IoExUtils.getJsonString(filePath);
            String currentJsonStr = JsonUtils.getJsonStr(response);

            boolean isNeeddown = false;
            //3种情况
            //1.本地没有缓存,缓存当前文件且 下载当前文件
            //2.结果与之前相同，判断数据当前时间,不下载,调用成功并且时间合适数据
            //3.结果与之前不同，缓存新数据，并下载小图
            if (TextUtils.isEmpty(oldJsonStr)) {
                //情况1
                IoExUtils.saveJsonFile(currentJsonStr, filePath);
                isNeeddown = true;
            } else if (oldJsonStr.equals(currentJsonStr)) {
                //情况2
                checkCurrentBanner(response.getListResponse());
            } else {
                //情况3
                IoExUtils.saveJsonFile(currentJsonStr, filePath);
                isNeeddown = true;
            }

            // Thumbnails are fetched only for a new or changed list, so an unchanged list triggers
            // no downloads.
            if (isNeeddown) {
                for (AdBannerEntry o : response.getListResponse()) {
                    Glide.with(AppStructure.getInstance().getContext())
                            .load(o.thumb)
                            .downloadOnly(MyPreloadTarget.obtain());
                }
            }
            // mBannerEntry is set only in the unchanged case; after a new or changed list it holds
            // whatever an earlier call on this instance found, or null.
            onResultCall(mBannerEntry);
        }
    }

    protected void onConvertFailed(Throwable t) {
        onFailure(t);
    }

    /**
     * 最终结果
     */
    protected abstract void onResultCall(AdBannerEntry entry);

    AdBannerEntry mBannerEntry;

    /**
     * 检查最新的 Banner 广告数据 是否 当前时间可用
     * <p/>
     * 第一个当前时间可用的数据会保存起来
     */
    private void checkCurrentBanner(List<AdBannerEntry> entryList) {
        // begin_time and end_time are compared in seconds, so the milliseconds are divided by
        // 1000. Both bounds are inclusive, the first match wins, and mBannerEntry is left
        // untouched when nothing matches.
        final long curTime = System.currentTimeMillis() / 1000;
        for (AdBannerEntry tmp : entryList) {
            if (tmp.begin_time <= curTime && tmp.end_time >= curTime) {
                mBannerEntry = tmp;
                break;
            }
        }
    }
}
