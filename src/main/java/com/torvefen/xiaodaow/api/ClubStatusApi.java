/*
 * Wraps the status endpoints behind static methods that take a RetrofitCallback. These cover
 * listing, reading, creating, editing and deleting statuses and their replies, member histories,
 * comments and hot activities. Each method returns without effect for a null callback. Otherwise
 * it calls onStart(), builds any string-map body through Retrofit2Component.getRequestBody, and
 * passes the Observable from the shared mStatusService proxy, together with the callback, to
 * Retrofit2Component.setSubscribe. Two calls read the current school from AppStatusManager, and
 * the TYPE and TYPE_COMMENT enums supply the numeric codes that some bodies carry.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.domain.BannerResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubReplyResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusReplyResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.AddStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.newmodel.entry.SofaModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class ClubStatusApi {

    /**
     * Built once at class load and shared by every method below.
     */
    static StatusService mStatusService = Retrofit2Component.buildMyService(StatusService.class);

    public interface StatusService {
        /**
         * topic_id is always sent as a query parameter, alongside offset and limit.
         */
        @GET("/v1/organizations/{oid}/status")
        Observable<ClubStatusResponse> getClubStatusList(@Path("oid") long oid, @Query("topic_id") long topic_id, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/status/{id}/replies")
        Observable<ClubReplyResponse> getClubStatusReplyList(@Path("id") long status_id, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * Posts into replies/{rid} of status id; rid is a path segment here, not a body field.
         */
        @POST("/v1/status/{id}/replies/{rid}")
        Observable<SofaModel> addClubStatusReply(@Path("id") long status_id, @Path("rid") long rid, @Body RequestBody content);

        @DELETE("/v1/status/{id}/replies/{rid}")
        Observable<ResultResponse> deleteClubStatusReply(@Path("id") long status_id, @Path("rid") long rid);

        @GET("/v1/status/{id}")
        Observable<ClubStatus> getClubStatus(@Path("id") long id);

        @POST("/v1/status")
        Observable<AddStatusResponse> addClubStatus(@Body RequestBody content);

        /**
         * Same DELETE path as deleteClubStatus below; this variant adds a school_id query
         * parameter.
         */
        @DELETE("/v1/status/{id}")
        Observable<ResultResponse> deleteClubStatusFromSchool(@Path("id") long id, @Query("school_id") long school_id);

        @DELETE("/v1/status/{id}")
        Observable<ResultResponse> deleteClubStatus(@Path("id") long id);

        @PUT("/v1/status/{id}")
        Observable<ResultResponse> changeClubStatus(@Path("id") long id, @Body RequestBody content);

        @GET("/v1/members/{id}/status")
        Observable<ClubStatusResponse> getMemberStatus(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{id}/status_replies")
        Observable<ClubStatusReplyResponse> getMemberStatusReply(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        @POST("/v1/comments")
        Observable<ResultResponse> addComment(@Body RequestBody content);

        /**
         * Same endpoint as getHotActivitiesBannerData; the two differ in paging parameters and in
         * the type the reply is parsed into.
         */
        @GET("/v1/hot_activities")
        Observable<ActivityListResponse> getActivitiesByType(@Query("type") int type, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/hot_activities")
        Observable<BannerResponse> getHotActivitiesBannerData(@Query("type") int type);
    }

    public static void getClubStatusList(long oid, long topicId, long offset, long pageSize, final RetrofitCallback<ClubStatusResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.getClubStatusList(oid, topicId, offset, pageSize), callback);
        }
    }

    public static void getClubStatusReplyList(long id, long offset, long pageSize, final RetrofitCallback<ClubReplyResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.getClubStatusReplyList(id, offset, pageSize), callback);
        }
    }

    /**
     * content is the only body field; the status id and the reply id travel in the path.
     */
    public static void addClubStatusReply(long id, long rid, String content, final RetrofitCallback<SofaModel> callback) {
        if (null != callback) {
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            object.put("content", content);
            Retrofit2Component.setSubscribe(mStatusService.addClubStatusReply(id, rid, Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    public static void deleteClubStatusReply(long id, long rid, final RetrofitCallback<ResultResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.deleteClubStatusReply(id, rid), callback);
        }
    }

    public static void getClubStatus(long id, final RetrofitCallback<ClubStatus> callback) {
        if (null != callback) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.getClubStatus(id), callback);
        }
    }

    /**
     * oid goes in the body as decimal text, alongside title, content, and the picture string sent
     * under the key album.
     */
    public static void addClubStatus(long oid, String title, String content, String picture, final RetrofitCallback<AddStatusResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            object.put("oid", oid + "");
            object.put("title", title);
            object.put("content", content);
            object.put("album", picture);
            Retrofit2Component.setSubscribe(mStatusService.addClubStatus(Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    /**
     * Like the overload above plus topic_title and campus_id, so six fields go in the body.
     */
    public static void addClubStatus(long oid, String topic, String title, String content, String picture, long campus_id, final RetrofitCallback<AddStatusResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            object.put("oid", oid + "");
            object.put("title", title);
            object.put("content", content);
            object.put("album", picture);
            object.put("topic_title", topic);
            object.put("campus_id", campus_id + "");
            Retrofit2Component.setSubscribe(mStatusService.addClubStatus(Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    /**
     * isSchool chooses between two DELETE requests on the same path; when it is set, the id of
     * AppStatusManager's school channel is added as the school_id query parameter.
     */
    public static void deleteClubStatus(long id, boolean isSchool, final RetrofitCallback<ResultResponse> callback) {
        if (null != callback) {
            callback.onStart();
            if (isSchool) {
                Retrofit2Component.setSubscribe(mStatusService.deleteClubStatusFromSchool(id, AppStatusManager.getInstance().getSchoolChannel().getId()), callback);
            } else {
                Retrofit2Component.setSubscribe(mStatusService.deleteClubStatus(id), callback);
            }
        }
    }

    /**
     * Sends the TYPE code as text, so TYPE.UNTOP gives type "2". When isSchool is set, the id of
     * AppStatusManager's cached school is added to the body as school_id; this is a different
     * source from the school channel that deleteClubStatus reads.
     */
    public static void changeClubStatus(long id, TYPE type, boolean isSchool, final RetrofitCallback<ResultResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            object.put("type", "" + type.type);
            if (isSchool) {
                object.put("school_id", "" + AppStatusManager.getInstance().getCacheSchool().getId());
            }
            Retrofit2Component.setSubscribe(mStatusService.changeClubStatus(id, Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    /**
     * Pages the statuses of member id; offset and pageSize map to the offset and limit query
     * parameters.
     */
    public static void getMemberStatus(long id, long offset, long pageSize, final RetrofitCallback<ClubStatusResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.getMemberStatus(id, offset, pageSize), callback);
        }
    }

    public static void getMemberStatusReply(long id, long offset, long pageSize, final RetrofitCallback<ClubStatusReplyResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.getMemberStatusReply(id, offset, pageSize), callback);
        }
    }

    /**
     * The body holds content, object_id and the TYPE_COMMENT code; for example, object_id 7 with
     * TYPE_COMMENT.STATUS gives object_id "7" and type "2".
     */
    public static void addComment(long object_id, String content, String album, TYPE_COMMENT type, final RetrofitCallback<ResultResponse> callback) {
        if (null != callback) {
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            // album is left out of the body entirely when StringUtils.isEmpty reports it empty,
            // rather than being sent as an empty value.
            if (!StringUtils.isEmpty(album)) {
                object.put("album", album);
            }
            object.put("content", content);
            object.put("object_id", object_id + "");
            object.put("type", type.type + "");
            Retrofit2Component.setSubscribe(mStatusService.addComment(Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    /**
     * 获取热门活动
     */
    public static void getHotActivitiesByType(int type, long offset, long limit, final RetrofitCallback<ActivityListResponse> callback) {
        // type, offset and limit are passed through unchanged as query parameters.
        if (null != callback) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.getActivitiesByType(type, offset, limit), callback);
        }
    }

    /**
     * 获取热门活动的banner
     */
    public static void getHotActivitiesBanner(final RetrofitCallback<BannerResponse> callback) {
        if (null != callback) {
            callback.onStart();
            // The type is fixed at 5 and no offset or limit is sent; the reply is parsed as
            // BannerResponse.
            Retrofit2Component.setSubscribe(mStatusService.getHotActivitiesBannerData(5), callback);
        }
    }

    /**
     * Codes sent by changeClubStatus; each constant carries its number in the public type field.
     */
    public enum TYPE {
        TOP(1), UNTOP(2), UP(3);
        public int type;

        TYPE(int type) {
            this.type = type;
        }

        /**
         * Overloads the enum's generated valueOf(String) to map a code back to a constant; any
         * code other than 2 or 3 gives TOP, so valueOf(0) returns TOP.
         */
        public static TYPE valueOf(int type) {
            switch (type) {
                case 1:
                    return TOP;
                case 2:
                    return UNTOP;
                case 3:
                    return UP;
                default:
                    return TOP;
            }
        }
    }

    /**
     * Codes sent as the type field by addComment.
     */
    public enum TYPE_COMMENT {
        COMMENT(1), STATUS(2);
        public int type;

        TYPE_COMMENT(int type) {
            this.type = type;
        }

        /**
         * Only 1 maps to COMMENT; every other value, such as 2 or 0, gives STATUS.
         */
        public static TYPE_COMMENT valueOf(int type) {
            switch (type) {
                case 1:
                    return COMMENT;
                default:
                    return STATUS;
            }
        }
    }

}
