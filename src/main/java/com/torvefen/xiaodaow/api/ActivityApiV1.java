/*
 * Static wrappers for the /v1 activity, comment, like, report and collection endpoints. Given a
 * non-null callback, each request method calls onStart, builds any body from a Gson JsonObject or
 * a String map through Retrofit2Component.getRequestBody, and hands the Observable from the shared
 * ActivityService proxy, together with the callback, to Retrofit2Component.setSubscribe. A null
 * callback makes those methods return without sending. doLikeAction and the TYPE_LIKES enum sit on
 * top of the like requests, with the enum supplying the number sent as type. Ids are longs here;
 * ActivityApi parses its string ids before delegating to this class.
 */
package com.torvefen.xiaodaow.api;

import com.google.gson.JsonObject;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.CommActDetailResponse;
import com.torvefen.xiaodaow.model.domain.CommentListResponse;
import com.torvefen.xiaodaow.model.domain.InteractResponse;
import com.torvefen.xiaodaow.model.domain.OnLineActivityResponse;
import com.torvefen.xiaodaow.model.domain.PicListResponse;
import com.torvefen.xiaodaow.model.domain.ReplayListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.SingleCommentResponse;
import com.torvefen.xiaodaow.model.domain.VoteActDetailResponse;
import com.torvefen.xiaodaow.model.domain.WisherListResponse;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;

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

/**
 * All request methods are static and share the one proxy below.
 */
public class ActivityApiV1 {
    /**
     * Built once at class initialisation through buildMyService, separate from the proxy
     * ActivityApi builds.
     */
    static final ActivityService mActivityService = Retrofit2Component.buildMyService(ActivityService.class);

    /**
     * Each key of fields becomes a string property of one JSON object whose text is the PUT body.
     * fields must be non-null, because keySet is read after onStart has already run.
     */
    public static void onlineEnrollSubmit(String actId, Map<String, String> fields, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            JsonObject object = new JsonObject();
            for (String key : fields.keySet()) {
                object.addProperty(key, fields.get(key));
            }
            Retrofit2Component.setSubscribe(mActivityService.onlineEnrollSubmit(actId, Retrofit2Component.getRequestBody(object.toString())), callback);
        }
    }

    /**
     * actId stays a String here because the service declares the aid path segment as a String.
     */
    public static void getOnlineEnrollField(String mActId, RetrofitCallback<OnLineActivityResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getOnlineEnrollField(mActId), callback);
        }
    }

    /**
     * All reports share one PUT /v1/reports/{id}, with the target id in the path; only the body's
     * type string tells them apart: "2" here, "3" for reportClub and "4" for reportStatus.
     */
    public static void reportMember(long userId, String message, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            JsonObject object = new JsonObject();
            object.addProperty("content", message);
            object.addProperty("type", "2");
            Retrofit2Component.setSubscribe(mActivityService.report(userId, Retrofit2Component.getRequestBody(object.toString())), callback);
        }
    }

    /**
     * Same body as reportMember but with type "3"; the club id fills the path.
     */
    public static void reportClub(long clubId, String message, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            JsonObject object = new JsonObject();
            object.addProperty("content", message);
            object.addProperty("type", "3");
            Retrofit2Component.setSubscribe(mActivityService.report(clubId, Retrofit2Component.getRequestBody(object.toString())), callback);
        }
    }

    /**
     * Type "4", with the activity id in the path.
     */
    public static void reportStatus(long activityId, String message, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            JsonObject object = new JsonObject();
            object.addProperty("content", message);
            object.addProperty("type", "4");
            Retrofit2Component.setSubscribe(mActivityService.report(activityId, Retrofit2Component.getRequestBody(object.toString())), callback);
        }
    }

    /**
     * 点赞
     */
    public static void addLikes(long commentId, TYPE_LIKES type, RetrofitCallback<ResultResponse> callback) {
        // The enum's int is turned into a string for the JSON body, so STATUS sends {"type":"2"};
        // the target id goes in the path.
        if (callback != null) {
            callback.onStart();
            JsonObject object = new JsonObject();
            object.addProperty("type", "" + type.type);
            Retrofit2Component.setSubscribe(mActivityService.addLikes(commentId, Retrofit2Component.getRequestBody(object.toString())), callback);
        }
    }

    /**
     * 取消点赞
     */
    public static void delLikes(long commentId, TYPE_LIKES type, RetrofitCallback<ResultResponse> callback) {
        // Unlike addLikes, the type travels as an int query parameter on a DELETE with no body;
        // COMMENT gives ?type=1.
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.delLikes(commentId, type.type), callback);
        }
    }

    /**
     * isLike is the wanted state: true adds the like and false removes it; the null-callback check
     * happens in the chosen method.
     */
    public static void doLikeAction(long commentId, TYPE_LIKES type, boolean isLike, RetrofitCallback<ResultResponse> callback) {
        if (isLike) {
            addLikes(commentId, type, callback);
        } else {
            delLikes(commentId, type, callback);
        }
    }

    /**
     * collected is the wanted state: true sends a PUT to attention with body {"type":"1"}, false
     * sends a DELETE with no body.
     */
    public static void CollectOrUnCollect(boolean collected, long actId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            if (collected) {
                JsonObject object = new JsonObject();
                object.addProperty("type", "1");
                Retrofit2Component.setSubscribe(mActivityService.collect(actId, Retrofit2Component.getRequestBody(object.toString())), callback);
            } else {
                Retrofit2Component.setSubscribe(mActivityService.unCollect(actId), callback);
            }
        }
    }

    /**
     * Pairs each like target with the number the like endpoints receive as type.
     */
    public enum TYPE_LIKES {
        COMMENT(1), STATUS(2);

        /**
         * Read directly by addLikes and delLikes; enum constants are singletons, so every caller
         * shares this value.
         */
        public int type;

        TYPE_LIKES(int key) {
            this.type = key;
        }

        /**
         * Overloads the generated valueOf(String) with a lookup by number; 1 gives COMMENT and 2
         * gives STATUS.
         */
        public static TYPE_LIKES valueOf(int type) {
            switch (type) {
                case 1:
                    return COMMENT;
                case 2:
                    return STATUS;

            }
            // Any other number, such as 0 or 7, falls back to COMMENT instead of throwing.
            return COMMENT;
        }
    }

    /**
     * The three detail methods send the same GET /v1/activities/{aid} and differ only in the model
     * the response is parsed into, so the caller chooses by the kind of activity.
     */
    public static void getActDetails(long mActivityId, RetrofitCallback<CommActDetailResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getActDetails(mActivityId), callback);
        }
    }

    /**
     * Same request as getActDetails, parsed as VoteActDetailResponse.
     */
    public static void getVoteActDetails(long mActivityId, RetrofitCallback<VoteActDetailResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getVoteActDetails(mActivityId), callback);
        }
    }

    /**
     * Same request again, parsed as InteractResponse.
     */
    public static void getInteractActDetail(long mActivityId, RetrofitCallback<InteractResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getInteractActDetail(mActivityId), callback);
        }
    }

    public static void cancelWantGo(long mActivityId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // The member id is read from AccountManager's current user after onStart, so
            // getUserInfo must return a user by then; the DELETE targets that user's wish.
            Retrofit2Component.setSubscribe(mActivityService.cancelWantGo(mActivityId, AccountManager.getInstance().getUserInfo().getId()), callback);
        }
    }


    public static void inviteWisherWith(long mActId, long memberId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // Both ids become strings by concatenation, so 42 turns into "42" and the body map
            // holds only String values.
            Map<String, String> map = new HashMap<String, String>();
            map.put("activity_id", mActId + "");
            map.put("invitee_id", memberId + "");

            Retrofit2Component.setSubscribe(mActivityService.inviteWisherWith(Retrofit2Component.getRequestBody(map)), callback);
        }
    }

    public static void getWisherList(long mActId, long offset, long limit, RetrofitCallback<WisherListResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // Paging values go straight into the query; ActivityApi.getWisherList reaches here
            // after parsing its string id.
            Retrofit2Component.setSubscribe(mActivityService.getWisherList(mActId, offset, limit), callback);
        }
    }

    public static void deleteComment(long mCommentId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // Deletes by comment id alone; replies use deleteReply, which needs both ids.
            Retrofit2Component.setSubscribe(mActivityService.deleteComment(mCommentId), callback);
        }

    }

    public static void getCommentReplyList(long mCommentId, long offset, long limit, RetrofitCallback<ReplayListResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getReplyList(mCommentId, offset, limit), callback);
        }

    }

    /**
     * The comment id fills cid and replyId fills rid in the path, while only content goes into the
     * body map.
     */
    public static void addReply(long mCommentId, String content, long replyId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Map<String, String> object = new HashMap<String, String>();
            object.put("content", content);
            Retrofit2Component.setSubscribe(mActivityService.addReply(mCommentId, replyId, Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    public static void deleteReply(long mCommentId, long replyId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // Both ids fill the path of a DELETE; no body is sent.
            Retrofit2Component.setSubscribe(mActivityService.deleteReply(mCommentId, replyId), callback);
        }
    }

    public static void getReplyCommentHeader(long mCommentId, RetrofitCallback<SingleCommentResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // Fetches the single comment that heads its reply list.
            Retrofit2Component.setSubscribe(mActivityService.getReplyCommentHeader(mCommentId), callback);
        }
    }

    public static void getInteractCommentList(long mActId, long offset, long limit, String sort, RetrofitCallback<CommentListResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // The object type is fixed to "1" on every call, so only the activity id, paging and
            // sort vary; ActivityApi.getCommentList delegates here.
            Retrofit2Component.setSubscribe(mActivityService.getInteractCommentList(mActId, offset, limit, sort, "1"), callback);
        }
    }

    public static void getInteractCommentPics(long mActId, String sort, RetrofitCallback<PicListResponse> callback) {
        if (callback != null) {
            callback.onStart();

            // Also fixes type "1", and this request has no paging.
            Retrofit2Component.setSubscribe(mActivityService.getInteractCommentPics(mActId, sort, "1"), callback);
        }
    }

    public static void searchActivity(String keyword, long offset, long limit, RetrofitCallback<ActivityListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Unlike ActivityApi.searchActivity, this uses /v1/activities and parses into the
            // newmodel ActivityListResponse.
            Retrofit2Component.setSubscribe(mActivityService.searchActivity(keyword, offset, limit), callback);
        }
    }

    public static void getCampusActivityList(@Path("id") long school_id, @Query("offset") long offset, @Query("limit") long limit, RetrofitCallback<ActivityListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // type is fixed at 2 and school_id is sent as the school query parameter.
            Retrofit2Component.setSubscribe(mActivityService.getCampusActivityList(2,school_id, offset, limit), callback);
        }
    }

    /**
     * the http api
     */
    protected interface ActivityService {

        /**
         * 报名字段
         */
        @GET("/v1/activities/{aid}/enroll_data")
        Observable<OnLineActivityResponse> getOnlineEnrollField(@Path("aid") String actId);

        /**
         * 填写报名信息
         */
        @PUT("/v1/activities/{aid}/enroll_data")
        Observable<ResultResponse> onlineEnrollSubmit(@Path("aid") String aId, @Body RequestBody jsonBody);

        /**
         * 举报会员，活动，等等。。
         */
        @PUT("/v1/reports/{id}")
        Observable<ResultResponse> report(@Path("id") long targetId, @Body RequestBody jsonBody);

        /**
         * 添加点赞
         */
        @PUT("/v1/likes/{id}")
        Observable<ResultResponse> addLikes(@Path("id") long targetId, @Body RequestBody jsonBody);

        /**
         * 取消点赞
         */
        @DELETE("/v1/likes/{id}")
        Observable<ResultResponse> delLikes(@Path("id") long targetId, @Query("type") int type);

        /**
         * 收藏
         */
        @PUT("/v1/activities/{aid}/attention")
        Observable<ResultResponse> collect(@Path("aid") long aid, @Body RequestBody jsonBody);

        /**
         * 取消收藏
         */
        @DELETE("/v1/activities/{aid}/attention")
        Observable<ResultResponse> unCollect(@Path("aid") long aid);

        /**
         * 评论列表
         */
        @GET("/v1/comments")
        Observable<CommentListResponse> getInteractCommentList(@Query("object_id") long activityId, @Query("offset") long offset, @Query("limit") long limit, @Query("sort") String hot, @Query("type") String object_type);

        /**
         * 某活动下的图片
         */
        @GET("/v1/activities/{aid}/photos")
        Observable<PicListResponse> getInteractCommentPics(@Path("aid") long activityId, @Query("sort") String sort, @Query("type") String object_type);

        /**
         * 根据评论ID获取回复的列表
         */
        @GET("/v1/comments/{cid}/replies")
        Observable<ReplayListResponse> getReplyList(@Path("cid") long commentId, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * 添加回复
         */
        @POST("/v1/comments/{cid}/replies/{rid}")
        Observable<ResultResponse> addReply(@Path("cid") long commentId, @Path("rid") long replyId, @Body RequestBody body);

        /**
         * 回复详情的头部
         */
        @GET("/v1/comments/{cid}")
        Observable<SingleCommentResponse> getReplyCommentHeader(@Path("cid") long commentId);

        /**
         * 删除回复
         */
        @DELETE("/v1/comments/{cid}/replies/{rid}")
        Observable<ResultResponse> deleteReply(@Path("cid") long commentId, @Path("rid") long replyId);

        /**
         * 删除评论
         */
        @DELETE("/v1/comments/{cid}")
        Observable<ResultResponse> deleteComment(@Path("cid") long commentId);

        /**
         * 活动Wiser列表
         */
        @GET("/v1/activities/{aid}/wish")
        Observable<WisherListResponse> getWisherList(@Path("aid") long activityId, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * 邀请Wiser
         */
        @POST("/v1/invitations")
        Observable<ResultResponse> inviteWisherWith(@Body RequestBody body);

        /**
         * 解除Wish
         */
        @DELETE("/v1/activities/{aid}/wish/{mid}")
        Observable<ResultResponse> cancelWantGo(@Path("aid") long activityId, @Path("mid") long memberId);

        /**
         * 获取活动详情
         */
        @GET("/v1/activities/{aid}")
        Observable<CommActDetailResponse> getActDetails(@Path("aid") long activityId);

        /**
         * 获取投票活动详情
         */
        @GET("/v1/activities/{aid}")
        Observable<VoteActDetailResponse> getVoteActDetails(@Path("aid") long activityId);

        /**
         * 获取互动活动详情
         */
        @GET("/v1/activities/{aid}")
        Observable<InteractResponse> getInteractActDetail(@Path("aid") long activityId);

        /**
         * 搜索
         */
        @GET("/v1/activities")
        Observable<ActivityListResponse> searchActivity(@Query("keyword") String keyword, @Query("offset") long offset,
                                                        @Query("limit") long limit);

        /**
         * Shares the /v1/activities path with searchActivity and differs only in its query
         * parameters.
         */
        @GET("/v1/activities")
        Observable<ActivityListResponse> getCampusActivityList(@Query("type") int type, @Query("school") long school_id, @Query("offset") long offset, @Query("limit") long limit);
    }

}
