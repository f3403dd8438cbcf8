/*
 * Wraps the endpoints for a member's profile data: project and part-time résumé items, the current
 * user's own data, other members' info and activities, reports, relation lists and saving the
 * profile. Most public methods drop the call on a null callback. Otherwise they call onStart and
 * pass the arguments to the Retrofit 1 service, which answers asynchronously through that
 * callback. Methods acting for the current user read its id from AppStatusManager instead of
 * taking it as an argument. Follow and block calls are handed to UserApiV1 with a true or false
 * flag.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.RetrofitComponent;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.CampusResponse;
import com.torvefen.xiaodaow.model.domain.GuestInfoResponse;
import com.torvefen.xiaodaow.model.domain.MyPeopleResponse;
import com.torvefen.xiaodaow.model.domain.PartTimeListResponse;
import com.torvefen.xiaodaow.model.domain.ProjectListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.SelfResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public final class UserDataApi {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "UserDataApi:";

    /**
     * These are the values for the type query of get_vitae_data and del_vitae_one: experience
     * selects project items, practic selects part-time items.
     */
    public static final String TYPE_EXPERIENCE = "experience";
    public static final String TYPE_PRACTIC = "practic";

    /**
     * Created once at class load and shared by every method here.
     */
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

        /**
         * Same shape as saveProject but posted to /api/user/practice, and the title argument is
         * sent under the company field.
         */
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

        /**
         * One endpoint deletes either kind of item, and the type query chooses which kind.
         */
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

        /**
         * Same endpoint as getProjectList; the type query picks part-time items, and the body is
         * read as a PartTimeListResponse.
         */
        @GET("/api/comm/get_vitae_data")
        void getPartTimeList(
                @Query("mid") long id,
                @Query("type") String type,//practic 是兼职 experience 是项目经验
                @Query("offset") long offset,
                @Query("limit") long limit,
                Callback<PartTimeListResponse> callback
        );

        /**
         * getMeData below always passes "relation" as _fields.
         */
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


        /**
         * Two overloads hit the same path: one looks the member up by username, the other by
         * member_id.
         */
        @GET("/api/member/get_other_info")
        void getOtherInfo(@Query("username") String username, Callback<GuestInfoResponse> callback);

        @GET("/api/member/get_other_info")
        void getOtherInfo(@Query("member_id") long memberId, Callback<GuestInfoResponse> callback);

        /**
         * mid is the reporting user and member_id the reported one; the wrapper fills in mid
         * itself.
         */
        @FormUrlEncoded
        @POST("/api/member/report")
        void reported(@Field("mid") long userId, @Field("member_id") long memberId, @Field("type") int type, Callback<ResultResponse> callback);

        @GET("/api/member/get_relation_list")
        void getRelationList(@Query("mid") long userId, @Query("type") String type, @Query("offset") long offset, @Query("limit") long limit, Callback<MyPeopleResponse> callback);

        /**
         * Each map entry becomes one form field, so the fields sent are exactly what saveUserInfo
         * puts in the map.
         */
        @FormUrlEncoded
        @POST("/api/user/save_info")
        void saveUserInfo(@FieldMap Map<String, String> info, Callback<ResultResponse> callback);
    }

    /**
     * Sends the item's id as the id field, together with its title, content and begin and end
     * values, under the given user's mid.
     */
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

    /**
     * Fixes the type to TYPE_EXPERIENCE, so callers cannot ask for the wrong kind of item.
     */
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

    /**
     * Same request as getProjectList, but with TYPE_PRACTIC.
     */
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

    /**
     * The four follow and block wrappers pass the current user's id and a true (do) or false
     * (undo) flag to UserApiV1. They make no null check or onStart call of their own.
     */
    public static void followPeople(long memberId, RetrofitCallback<ResultResponse> callback) {
        UserApiV1.DofollowPeople(AppStatusManager.getInstance().getUserId(), memberId, true, callback);
    }

    public static void unfollowPeople(long memberId, RetrofitCallback<ResultResponse> callback) {
        UserApiV1.DofollowPeople(AppStatusManager.getInstance().getUserId(), memberId, false, callback);
    }

    public static void blockPeople(long memberId, RetrofitCallback<ResultResponse> callback) {
        UserApiV1.DoblockPeople(AppStatusManager.getInstance().getUserId(), memberId, true, callback);
    }

    public static void unBlockPeople(long memberId, RetrofitCallback<ResultResponse> callback) {
        UserApiV1.DoblockPeople(AppStatusManager.getInstance().getUserId(), memberId, false, callback);
    }

    public static void getOtherInfo(String username, RetrofitCallback<GuestInfoResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.getOtherInfo(username, callback);
    }

    public static void getOtherInfo(long memberId, RetrofitCallback<GuestInfoResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.getOtherInfo(memberId, callback);
    }

    /**
     * @param type the number of the reason picked in the report menu, from 1
     */
    public static void reported(long memberId, int type, RetrofitCallback<ResultResponse> callback) {
        // The reporter's id comes from AppStatusManager, not from the caller.
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.reported(AppStatusManager.getInstance().getUserId(), memberId, type, callback);
    }

    /**
     * The four list getters differ only in the relation type string they pass: black, fans, follow
     * or friend.
     */
    public static void getBlackList(long offset, long limit, RetrofitCallback<MyPeopleResponse> callback) {
        getRelationList("black", offset, limit, callback);
    }

    public static void getMyFansList(long offset, long limit, RetrofitCallback<MyPeopleResponse> callback) {
        getRelationList("fans", offset, limit, callback);
    }

    public static void getMyfollowList(long offset, long limit, RetrofitCallback<MyPeopleResponse> callback) {
        getRelationList("follow", offset, limit, callback);
    }

    public static void getMyFriendList(long offset, long limit, RetrofitCallback<MyPeopleResponse> callback) {
        getRelationList("friend", offset, limit, callback);
    }

    /**
     * Shared by the four getters; the list is always fetched for the current user id from
     * AppStatusManager.
     */
    private static void getRelationList(String type, long offset, long limit, RetrofitCallback<MyPeopleResponse> callback) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        mUserDataService.getRelationList(AppStatusManager.getInstance().getUserId(), type, offset, limit, callback);
    }

    /**
     * @param album the uploaded photos' addresses joined by commas
     */
    public static void saveUserInfo(UserInfoResponse info, School school, String album, RetrofitCallback<ResultResponse> callback) {
        // onStart runs before the map is built, and every key is put even when its value is null.
        if (callback == null) {
            return;
        }
        callback.onStart();
        Map<String, String> fields = new HashMap<>();
        // mid is taken from AppStatusManager's current user, not from info.
        fields.put("mid", String.valueOf(AppStatusManager.getInstance().getUserId()));
        fields.put("nickname", info.nickname);
        fields.put("phone", info.phone);
        fields.put("sex", String.valueOf(info.sex));
        // A given School takes precedence over info.school, and either way the id is stringified:
        // a School with id 7 sends "7", while a null school with info.school 12 sends "12".
        fields.put("school", String.valueOf(school != null ? school.getId() : info.school));
        fields.put("name", info.name);
        fields.put("major", info.major);
        fields.put("company", info.company);
        fields.put("job", info.job);
        fields.put("grade", info.grade);
        fields.put("birthday", info.birthday);
        fields.put("qq", info.qq);
        fields.put("email", info.email);
        fields.put("sign", info.sign);
        fields.put("weixin", info.weixin);
        fields.put("evaluation", info.evaluation);
        // album is sent as passed, with no joining or checks here.
        fields.put("album", album);
        mUserDataService.saveUserInfo(fields, callback);
    }
}
