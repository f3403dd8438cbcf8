/*
 * Static wrappers for the organization endpoints: list, detail, the organization's activities,
 * follow, unfollow and search. They share one service built with Retrofit2Component.buildService.
 * Every method does nothing when its callback is null. Otherwise it calls onStart and hands the
 * service Observable to setSubscribe. Organization ids are Strings here, while user ids are longs.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.OrganizeListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.SearchOrganizeListResponse;
import com.torvefen.xiaodaow.model.entry.Organizer;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse_old;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public final class OrganizeApi {

    private static final String LOG_TAG = "OrganizeApi:";

    private static final boolean DEBUG = false;

    /**
     * Built once at class load and used by every method below.
     */
    static final OrganizeService mOrganizeService = Retrofit2Component.buildService(OrganizeService.class);

    public static void getOrganizeList(long offset, long limit, RetrofitCallback<OrganizeListResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mOrganizeService.getOrganizeList(offset, limit), callback);

        }
    }

    public static void getOrganize(String organizeId, RetrofitCallback<Organizer> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mOrganizeService.getOrganize(organizeId), callback);

        }
    }


    /**
     * The result is parsed into ActivityListResponse_old, which is a different type from the
     * ActivityListResponse used by HomeApiV1.
     */
    public static void getOrganizeActList(String organizeId, long offset, long limit, RetrofitCallback<ActivityListResponse_old> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mOrganizeService.getOrganizeActList(organizeId, offset, limit), callback);

        }
    }

    /**
     * Following is a plain GET that carries the member id as "mid" and the organization id as
     * "oid" in the query string.
     */
    public static void followOrganize(long userId, String organizeId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mOrganizeService.followOrganize(userId, organizeId), callback);

        }
    }


    /**
     * Takes the same parameters as followOrganize and calls a separate endpoint. Both return a
     * generic ResultResponse.
     */
    public static void unfollowOrganize(long userId, String organizeId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mOrganizeService.unfollowOrganize(userId, organizeId), callback);

        }
    }


    public static void searchOrganize(String keyword, long offset, long limit, RetrofitCallback<SearchOrganizeListResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // The public name searchOrganize maps to the service method searchOrganizer. The
            // keyword is sent as a query parameter.
            Retrofit2Component.setSubscribe(mOrganizeService.searchOrganizer(keyword, offset, limit), callback);

        }
    }


    /**
     * Paths here start with /api/organize.
     */
    protected interface OrganizeService {

        @GET("/api/organize/subscription_list")
        Observable<OrganizeListResponse> getOrganizeList(@Query("offset") long offset, @Query("limit") long limit);

        @GET("/api/organize/info")
        Observable<Organizer> getOrganize(@Query("id") String organizeId);

        @GET("/api/organize/activities")
        Observable<ActivityListResponse_old> getOrganizeActList(@Query("organize_id") String organizeId, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/api/organize/organize_subscribe")
        Observable<ResultResponse> followOrganize(@Query("mid") long userId, @Query("oid") String organizeId);


        @GET("/api/organize/del_organize")
        Observable<ResultResponse> unfollowOrganize(@Query("mid") long userId, @Query("oid") String organizeId);


        @GET("/api/organize/search")
        Observable<SearchOrganizeListResponse> searchOrganizer(@Query("keyword") String keyword, @Query("offset") long offset, @Query("limit") long limit);
    }


}
