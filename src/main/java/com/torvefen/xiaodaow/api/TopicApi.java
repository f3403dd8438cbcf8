/*
 * Wraps the topic endpoints: keyword search, the recommended topic square, statuses under a topic
 * (optionally narrowed to one organization), active clubs, a module's topic list for a city and
 * school, and replacing a club's topics. Each public method has the same shape: it does nothing
 * when callback is null, otherwise calls onStart and hands the service's Observable with the
 * callback to Retrofit2Component.setSubscribe. verifyClubTopic is the only one that builds a
 * request body.
 */
package com.torvefen.xiaodaow.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.TopicListResponse;
import com.torvefen.xiaodaow.model.domain.TopicSquareReponse;
import com.torvefen.xiaodaow.newmodel.domain.ActiveClubResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class TopicApi {

    private static final String TAG = "TopicApi:";
    /**
     * Built once at class load and used by every method below.
     */
    private static final TopicService mTopicService = Retrofit2Component.buildMyService(TopicService.class);

    protected interface TopicService {
        @GET("/v1/topics")
        Observable<TopicSquareReponse>
        searchTopicList(@Query("keywords") String keywords);

        @GET("/v1/topics/{tid}/status")
        Observable<ClubStatusResponse>
        getTopicsClubList(@Path("tid") long topicId, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * Same path as the overload above, plus an oid query that narrows the statuses to that
         * organization.
         */
        @GET("/v1/topics/{tid}/status")
        Observable<ClubStatusResponse>
        getTopicsClubList(@Path("tid") long topicId, @Query("oid") long oid, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/topics/{tid}/active_organization")
        Observable<ActiveClubResponse>
        getTopicsActiveClubs(@Path("tid") long topicId, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * Both id and type are sent as query parameters with no checking here.
         */
        @GET("/v1/recommend_topic")
        Observable<TopicSquareReponse>
        getTopicSquareList(@Query("id") long id, @Query("type") int type);

        /**
         * The body is raw JSON prepared by the caller of this method rather than an object
         * converted by Retrofit.
         */
        @PUT("/v1/organizations/{oid}/topic")
        Observable<ResultResponse>
        verifyClubTopic(@Path("oid") long oid, @Body RequestBody topics);


        /**
         * This endpoint lives under /api rather than /v1, unlike the others in this interface.
         */
        @GET("/api/index/special")
        Observable<TopicListResponse>
        getTopicList(@Query("module_id") int moduleId, @Query("city_id") long cityId, @Query("school_id") long schoolId,
                     @Query("offset") long offset, @Query("limit") long limit);
    }

    /**
     * Offset and limit are sent unchanged as paging parameters.
     */
    public static void getTopicsClubList(long topicId, long offset, long limit, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mTopicService.getTopicsClubList(topicId, offset, limit), callback);
        }
    }

    //按社团筛选
    public static void getTopicsClubList(long topicId, long oid, long offset, long limit, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mTopicService.getTopicsClubList(topicId, oid, offset, limit), callback);
        }
    }

    //活跃社团
    public static void getTopicsActiveClubs(long topicId, long offset, long limit, RetrofitCallback<ActiveClubResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mTopicService.getTopicsActiveClubs(topicId, offset, limit), callback);
        }
    }

    public static void getTopicSquareList(long id, int type, RetrofitCallback<TopicSquareReponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mTopicService.getTopicSquareList(id, type), callback);
        }
    }

    public static void searchTopicList(@Query("keywords") String keywords, RetrofitCallback<TopicSquareReponse> callback) {
        if (callback != null) {
            callback.onStart();
            // The keyword is sent unchanged as the keywords query parameter.
            Retrofit2Component.setSubscribe(mTopicService.searchTopicList(keywords), callback);
        }
    }

    //更改 社团 分类
    public static void verifyClubTopic(long oid, List<String> topicEntryList, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Builds the body as a single object, so a list such as ["a","b"] is sent as
            // {"topics":["a","b"]} with an explicit UTF-8 JSON media type.
            JsonObject postJson = new JsonObject();
            postJson.add("topics", new Gson().toJsonTree(topicEntryList));
            RequestBody body = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"), postJson.toString());
            Retrofit2Component.setSubscribe(mTopicService.verifyClubTopic(oid, body), callback);
        }
    }

    public static void getTopicList(int moduleId, long cityId, long schoolId, long offset, long limit, RetrofitCallback<TopicListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Module, city and school ids are passed through unchanged along with paging.
            Retrofit2Component.setSubscribe(mTopicService.getTopicList(moduleId, cityId, schoolId, offset, limit), callback);
        }
    }
}
