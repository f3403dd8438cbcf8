/*
 * Fetches home screen data for a school and city through a Retrofit service, built once when the
 * class loads. The public getHomeList calls onStart on the callback before issuing the
 * asynchronous GET. The HomeResponse then comes back through that same callback.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.RetrofitComponent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.HomeResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public final class HomeApi {

    static final ActivityService mActivityService = RetrofitComponent.buildService(ActivityService.class);
    private static final String LOG_TAG = "HomeApi:";
    private static final boolean DEBUG = false;

    protected static interface ActivityService {
        /**
         * 首页
         */
        @GET("/api/index/home")
        void getHomeList(@Query("school_id") long school_id,
                         @Query("city_id") long city_id,
                         Callback<HomeResponse> callback);

    }


    public static void getHomeList(@Query("school_id") long school_id,
                                              @Query("city_id") long city_id,
                                              RetrofitCallback<HomeResponse> callback) {
        // With a null callback no request is made at all, since there would be nowhere to deliver
        // the response.
        if (callback != null) {
            callback.onStart();
            mActivityService.getHomeList(school_id, city_id, callback);
        }
    }

}
