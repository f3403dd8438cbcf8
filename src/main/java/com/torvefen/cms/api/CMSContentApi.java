/*
 * Exposes static entry points that fetch CMS home-page content (activity lists, hot topics, hot
 * activities, modules and banners) through a Retrofit service. The service proxy is created once,
 * when the class is initialized, from the delegate supplied by CMSWorker's provider, and every
 * call shares it. Each entry point ignores a null callback, calls onStart, then passes the query
 * values and the same callback to the matching interface method, which reports back
 * asynchronously.
 */
package com.torvefen.cms.api;

import com.torvefen.cms.CMSWorker;
import com.torvefen.cms.dao.response.ActivityListResponse;
import com.torvefen.cms.dao.response.AdvertisingResponse;
import com.torvefen.cms.dao.response.HotActivityResponse;
import com.torvefen.cms.dao.response.HotTopicResponse;
import com.torvefen.cms.dao.response.ModuleResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public final class CMSContentApi {
    private static final String LOG_TAG = "CMSContentApi:";
    /**
     * Kept a compile-time constant because annotation values require one; each path below becomes,
     * for example, /api/index/banner.
     */
    static final String API_VERSION = "/api";
    private static final boolean DEBUG = false;

    /**
     * Resolved once in the static initializer, the first time this class is used; an exception
     * thrown there surfaces as ExceptionInInitializerError, and the class then stays unusable.
     */
    static CMSContentService mCMSContentService = CMSWorker.getProvider()
            .getCMSDelegate().applyService(CMSContentService.class);

    public static void getCityOrSchoolActivity(boolean isFromSchool, long columnType,
                                               long schoolOrCityId,
                                               ShortcutRetrofitCallback<ActivityListResponse> callback) {
        // With no callback there is nowhere to report, so nothing is sent and onStart is not
        // called.
        if (callback == null)
            return;

        // onStart runs synchronously before the request is queued, so it comes before any success
        // or failure delivered later.
        callback.onStart();

        // columnType travels as the tab value on either endpoint; e.g. isFromSchool=false, id 42,
        // type 2 requests /api/index/same_activity?city_id=42&tab=2.
        if (isFromSchool) {
            mCMSContentService.getSchoolActivity(schoolOrCityId, columnType, callback);
        } else {
            mCMSContentService.getCityActivity(schoolOrCityId, columnType, callback);
        }
    }

    public static void getHotTopicList(long columnType, long moduleId, long schoolOrCityId,
                                       ShortcutRetrofitCallback<HotTopicResponse> callback) {
        if (callback == null)
            return;

        callback.onStart();

        // Arguments bind by position, so this order decides which query parameter each value
        // fills.
        mCMSContentService.getHotTopicList(moduleId, columnType, schoolOrCityId, callback);
    }

    public static void getHotActivityList(int module_id, long school_id, long city_id,
                                          ShortcutRetrofitCallback<HotActivityResponse> callback) {
        if (callback == null)
            return;

        callback.onStart();

        mCMSContentService.getHotActivityList(module_id, school_id, city_id, callback);
    }

    public static void getModuleList(int columnId, ShortcutRetrofitCallback<ModuleResponse> callback) {
        if (callback == null)
            return;

        callback.onStart();

        mCMSContentService.getModuleList(columnId, callback);
    }

    public static void getAdvertisingResponse(int moduleId, ShortcutRetrofitCallback<AdvertisingResponse> callback) {
        if (callback == null)
            return;

        callback.onStart();

        mCMSContentService.getAdvertisingResponse(moduleId, callback);
    }

    //----------------------API Interface----------------------

    protected interface CMSContentService {

        @GET(API_VERSION + "/index/special")
        void getHotTopicList(@Query("module_id") long module_id,
                             @Query("city_id") long city_id,
                             @Query("school_id") long school_id,
                             Callback<HotTopicResponse> response);

        @GET(API_VERSION + "/index/hot_activity")
        void getHotActivityList(@Query("module_id") int module_id,
                                @Query("school_id") long school_id,
                                @Query("city_id") long city_id,
                                Callback<HotActivityResponse> response);

        @GET(API_VERSION + "/index/same_activity")
        void getCityActivity(@Query("city_id") long city_id,
                             @Query("tab") long tab,
                             Callback<ActivityListResponse> response);

        @GET(API_VERSION + "/index/campus_activity")
        void getSchoolActivity(@Query("school_id") long school_id,
                               @Query("tab") long tab,
                               Callback<ActivityListResponse> response);

        /**
         * tagid is the same key that Module.columnId is read from.
         */
        @GET(API_VERSION + "/index/module")
        void getModuleList(@Query("tagid") int tagid,
                           Callback<ModuleResponse> response);

        @GET(API_VERSION + "/index/banner")
        void getAdvertisingResponse(@Query("module_id") int module_id,
                                    Callback<AdvertisingResponse> response);
    }

}
