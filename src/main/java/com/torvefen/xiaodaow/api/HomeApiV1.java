/*
 * Static entry points for home-screen data, backed by one Retrofit service built through
 * Retrofit2Component.buildMyService when the class loads. Each callback method works the same way:
 * if the callback is null nothing is sent; otherwise it calls onStart and then passes the
 * service's rx Observable and the callback to Retrofit2Component.setSubscribe, which delivers the
 * result. One overload of getHomeSplashBanner skips the callback and blocks instead. Request
 * constants such as the activity type are fixed here rather than passed in by callers.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.base.fragment.test.demo.NewResponse;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AdBannerResponse;
import com.torvefen.xiaodaow.model.domain.ClubReportListResponse;
import com.torvefen.xiaodaow.model.domain.HomeRecommendResponse;
import com.torvefen.xiaodaow.model.domain.ShopSettingsResponse;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubOftenResponse;
import com.torvefen.xiaodaow.newmodel.domain.HomeHotActivityListResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class HomeApiV1 {

    private static final String LOG_TAG = "HomeApiV1:";

    private static final boolean DEBUG = false;

    /**
     * Created once at class load and shared by every method. It comes from buildMyService, while
     * OrganizeApi and OverallApi use buildService, so the two groups of services may be configured
     * differently.
     */
    static final ActivityService mActivityService = Retrofit2Component.buildMyService(ActivityService.class);

    public static void getHomeSplashBanner(RetrofitCallback<AdBannerResponse> callback){
        if(callback != null){
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getHomeSplashBanner(), callback);
        }
    }

    public static void getHomeList(RetrofitCallback<HomeRecommendResponse> callback){
        if(callback != null){
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getHomeList(), callback);
        }
    }

    public static void getHomeHotActivityList(RetrofitCallback<HomeHotActivityListResponse> callback){
        if(callback != null){
            callback.onStart();

            // Requests /v1/activities with type fixed to 1 and no school, offset or limit, so the
            // hot list is always one unpaged request.
            Retrofit2Component.setSubscribe(mActivityService.getHomeHotActivityList(1), callback);
        }
    }


    public static void getHomeCampusActivityList(long schoolId, long offset, long limit, RetrofitCallback<ActivityListResponse> callback){
        if(callback != null){
            callback.onStart();

            // Uses the same /v1/activities endpoint as the hot list, but with type 2 and the
            // caller's school and paging window.
            Retrofit2Component.setSubscribe(mActivityService.getHomeActivityList(schoolId, 2, offset, limit), callback);
        }
    }

    public static void getHomeCampusActivityListTest(long schoolId, long offset, long limit, RetrofitCallback<NewResponse> callback){
        if(callback != null){
            callback.onStart();
            // Sends exactly the same query as getHomeCampusActivityList. Only the response class
            // differs: the body is parsed into NewResponse instead of ActivityListResponse.
            Retrofit2Component.setSubscribe(mActivityService.getHomeActivityListTest(schoolId, 2, offset, limit), callback);
        }
    }

    /**
     * The splash banners, fetched on the calling thread.
     */
    public static AdBannerResponse getHomeSplashBanner() {
        // toBlocking().first() waits for the first emitted response. An error from the request is
        // rethrown here, and a stream that completes empty throws NoSuchElementException. Neither
        // case returns null.
        return mActivityService.getHomeSplashBanner().toBlocking().first();
    }

    public static void getReportClubList(long offset, long limit, RetrofitCallback<ClubReportListResponse> callback){
        if(callback != null){
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getReportClubList(offset, limit), callback);
        }
    }

    public static void getOftenClubList(long id, long offset, long limit, RetrofitCallback<ClubOftenResponse> callback){
        if(callback != null){
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getOftenClubList(id, offset, limit), callback);
        }
    }



    public static void getShopSettings(long uid, RetrofitCallback<ShopSettingsResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getShopSettings(uid), callback);

        }
    }

    /**
     * Retrofit builds the implementation from these annotations. Path and query names must match
     * the server exactly, and every method returns an rx Observable for setSubscribe.
     */
    protected interface ActivityService {

        @GET("/v1/home")
        Observable<HomeRecommendResponse> getHomeList();

        @GET("/v1/activities")
        Observable<ActivityListResponse> getHomeActivityList(@Query("school") long schoolId, @Query("type") int type, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/activities")
        Observable<NewResponse> getHomeActivityListTest(@Query("school") long schoolId, @Query("type") int type, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/startup_ads")
        Observable<AdBannerResponse> getHomeSplashBanner();

        @GET("/v1/activities")
        Observable<HomeHotActivityListResponse> getHomeHotActivityList(@Query("type") int type);


        @GET("/v1/campus_star")
        Observable<ClubReportListResponse> getReportClubList(@Query("offset") long offset, @Query("limit") long limit);

        /**
         * The id is placed in the URL path, while offset and limit are sent as query parameters.
         */
        @GET("/v1/members/{id}/manage_organizations")
        Observable<ClubOftenResponse> getOftenClubList(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{uid}/golds")
        Observable<ShopSettingsResponse> getShopSettings(@Path("uid") long uid);

    }
}
