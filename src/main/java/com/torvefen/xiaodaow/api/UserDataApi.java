package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.RetrofitComponent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.domain.PartTimeListResponse;
import com.torvefen.xiaodaow.model.domain.ProjectListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.SelfResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public final class UserDataApi {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "UserDataApi:";

    public static final String TYPE_EXPERIENCE = "experience";
    public static final String TYPE_PRACTIC = "practic";

    final static EditDataService mUserDataService = RetrofitComponent.buildService(EditDataService.class);

    protected interface EditDataService {

        @FormUrlEncoded
        @POST("/api/user/experience")
        void saveProject(
                @Field("mid") long id,
                @Field("id") String projectId,
                @Field("title") String title,
                @Field("content") String desc,
                @Field("begin") long begin,
                @Field("end") long end,
                Callback<ResultResponse> callback
        );

        @FormUrlEncoded
        @POST("/api/user/practice")
        void savePartTime(
                @Field("mid") long id,
                @Field("id") String projectId,
                @Field("company") String title,
                @Field("content") String desc,
                @Field("begin") long begin,
                @Field("end") long end,
                Callback<ResultResponse> callback
        );

        @GET("/api/comm/del_vitae_one")
        void removePartTimeOrProject(
                @Query("mid") long id,
                @Query("id") String itemId,
                @Query("type") String type,//practic 是兼职 experience 是项目经验
                Callback<ResultResponse> callback
        );

        @GET("/api/comm/get_vitae_data")
        void getProjectList(
                @Query("mid") long id,
                @Query("type") String type,//practic 是兼职 experience 是项目经验
                @Query("offset") long offset,
                @Query("limit") long limit,
                Callback<ProjectListResponse> callback
        );

        @GET("/api/comm/get_vitae_data")
        void getPartTimeList(
                @Query("mid") long id,
                @Query("type") String type,//practic 是兼职 experience 是项目经验
                @Query("offset") long offset,
                @Query("limit") long limit,
                Callback<PartTimeListResponse> callback
        );

        @GET("/api/user/get_me")
        void getMeData(
               @Query("_fields") String fields,
               Callback<SelfResponse> callback
        );

        @GET("/api/wisher/get_activity_list")
        void getOtherActList(
                @Query("member_id") long memberId,
                @Query("offset") long offset,
                @Query("limit") long limit,
                Callback<CampusResponse> callback
        );

    }

    public static void saveProject(long userId, String projectId, String title, String desc, long begin, long end, RetrofitCallback<ResultResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.saveProject(userId, projectId, title, desc, begin, end, callback);
    }

    /**
     * @param userId 用户id
     */
    public static void savePartTime(
            long userId,
            String partTimeId,
            String title,
            String desc,
            long begin,
            long end,
            RetrofitCallback<ResultResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.savePartTime(userId, partTimeId, title, desc, begin, end, callback);
    }


    /**
     * @param userId 用户id
     * @param itemId partTimeId or projectId
     * @param type TYPE_PRACTIC: 兼职 TYPE_EXPERIENCE: 项目
     */
    public static void removePartTimeOrProject(
            long userId,
            String itemId,
            String type,
            RetrofitCallback<ResultResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.removePartTimeOrProject(userId, itemId, type, callback);
    }

    public static void getProjectList(
            long userId,
            long offset,
            long limit,
            RetrofitCallback<ProjectListResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.getProjectList(userId, TYPE_EXPERIENCE, offset, limit, callback);
    }

    public static void getPartTimeList(
            long userId,
            long offset,
            long limit,
            RetrofitCallback<PartTimeListResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.getPartTimeList(userId, TYPE_PRACTIC, offset, limit, callback);
    }

    public static void getMeData(RetrofitCallback<SelfResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.getMeData("relation", callback);
    }

    public static void getOtherActList(long member_id, long offset, long limit,
                                       RetrofitCallback<CampusResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.getOtherActList(member_id, offset, limit, callback);
    }
}
