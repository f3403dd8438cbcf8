/*
 * Static entry points for activity requests under /api. Given a non-null callback, each public
 * method calls its onStart, asks the shared ActivityService proxy for an Observable and passes
 * that Observable and the callback to Retrofit2Component.setSubscribe. With a null callback those
 * methods return at once and send nothing. Methods taking a String activity id that this class
 * does not serve itself parse it to long and delegate to ActivityApiV1, or to ClubStatusApi for
 * comments, so their null-callback handling happens there.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ActDetailsResponse;
import com.torvefen.xiaodaow.model.domain.ActivityListResponse;
import com.torvefen.xiaodaow.model.domain.ActivityTypeList;
import com.torvefen.xiaodaow.model.domain.ActivityTypeResponse;
import com.torvefen.xiaodaow.model.domain.CategoryTypeResponse;
import com.torvefen.xiaodaow.model.domain.JoinActivityResponse;
import com.torvefen.xiaodaow.model.domain.CommentListResponse;
import com.torvefen.xiaodaow.model.domain.PicListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.WisherListResponse;
import com.torvefen.xiaodaow.model.domain.SpecialsResponse;
import com.torvefen.xiaodaow.model.domain.WorksListResponse;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse_old;
import com.torvefen.xiaodaow.model.domain.CampusResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Has only static members, so callers never need an instance, and every request here goes through
 * the one proxy below.
 */
public final class ActivityApi {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "ActivityApi:";
    /**
     * Created once when the class is initialised, from the nested interface via
     * Retrofit2Component.buildService; ActivityApiV1 builds its own proxy through buildMyService,
     * so the two classes do not share one.
     */
    static final ActivityService mActivityService = Retrofit2Component.buildService(ActivityService.class);

    /**
     * onStart runs before the request is built, so progress can show at once; keyword, offset and
     * limit go straight into the query string.
     */
    public static void searchActivity(String keyword, long offset, long limit, RetrofitCallback<CampusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.searchActivity(keyword, offset, limit), callback);
        }
    }

    /**
     * The flag picks both the endpoint and what id means: true sends it as school_id to
     * campus_activity_list, false as city_id to same_activity_list. The service methods take id
     * first, then category, offset, limit and tab, so each branch reorders this method's
     * arguments; with id 12 and the flag false, the request carries city_id=12.
     */
    public static void getSchoolInternalOrSameCity(boolean isSchoolInternal, long offset, long limit, long category, long id, long tab, RetrofitCallback<ActivityListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            if (isSchoolInternal) {
                Retrofit2Component.setSubscribe(mActivityService.getSchoolInternal(id, category, offset, limit, tab), callback);
            } else {
                Retrofit2Component.setSubscribe(mActivityService.getSameCity(id, category, offset, limit, tab), callback);
            }
        }
    }

    /**
     * Both school and city ids are sent together as query parameters; no choice between them is
     * made here.
     */
    public static void getSpecial(long schoolId, long cityId, long offset, long limit, RetrofitCallback<SpecialsResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getSpecial(schoolId, cityId, offset, limit), callback);
        }
    }

    /**
     * Uses the same path as getCategoryType; the two differ only in the model the response is
     * parsed into.
     */
    public static void getActivityType(RetrofitCallback<ActivityTypeList<ActivityTypeResponse>> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getActivityType(), callback);
        }
    }

    public static void getCategoryType(RetrofitCallback<CategoryTypeResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getCategoryType(), callback);
        }
    }

    /**
     * Only sortType 1 maps to sort=new; any other value, such as 0 or 2, maps to sort=hot.
     */
    public static void getOnlineList(int sortType, long schoolId, long cityId, long offset, long limit, RetrofitCallback<ActivityListResponse_old> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getOnlineList(sortType == 1 ? "new" : "hot", schoolId, cityId, offset, limit), callback);
        }
    }

    /**
     * Uses the capitalised /api/Activity path and the _old response model, unlike
     * getSchoolInternalOrSameCity.
     */
    public static void getCampusList(long schoolId, long cityId, long offset, long limit, RetrofitCallback<ActivityListResponse_old> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getCampusList(schoolId, cityId, offset, limit), callback);
        }
    }

    /**
     * categoryId is sent as the category query parameter, and the result is parsed into the _old
     * response model.
     */
    public static void getCategoryList(long schoolId, long cityId, long categoryId, long offset, long limit, RetrofitCallback<ActivityListResponse_old> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getCategoryList(schoolId, cityId, categoryId, offset, limit), callback);
        }
    }

    /**
     * The map is built only after onStart and becomes the POST body through
     * Retrofit2Component.getRequestBody; both values are put in as given, null included.
     */
    public static void addActivityWantGo(String mActId, String comment, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Map<String, String> map = new HashMap<String, String>();
            map.put("activity_id", mActId);
            map.put("comment", comment);

            Retrofit2Component.setSubscribe(mActivityService.addActivityWantGo(Retrofit2Component.getRequestBody(map)), callback);
        }
    }

    /**
     * order_by is forwarded unchanged as an int query parameter, with no check on its value here.
     */
    public static void getWorksList(String mActId, long offset, long limit, int order_by, RetrofitCallback<WorksListResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.getWorksList(mActId, offset, limit, order_by), callback);
        }
    }

    /**
     * The vote is cast with a GET whose only parameter is works_id, taken from the work id string
     * as is.
     */
    public static void addVote(String mWorkId, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mActivityService.addVote(mWorkId), callback);
        }
    }


    /**
     * Old-style detail keyed by an activity_id string; ActivityApiV1.getActDetails covers the /v1
     * detail with a long id.
     */
    public static void getActDetails(String mActId, RetrofitCallback<ActDetailsResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getActDetails(mActId), callback);
        }
    }

    /**
     * the http api
     */
    public static void getWisherList(String actId, long offset, long limit, RetrofitCallback<WisherListResponse> callback) {
        // Long.parseLong runs before any callback method, so a null or non-numeric actId throws
        // NumberFormatException to the caller and onStart never runs.
        ActivityApiV1.getWisherList(Long.parseLong(actId), offset, limit, callback);
    }

    /**
     * Same parsing rule as getWisherList; the member id is added inside ActivityApiV1, so none is
     * passed here.
     */
    public static void cancelWantGo(String actId, RetrofitCallback<ResultResponse> callback) {
        ActivityApiV1.cancelWantGo(Long.parseLong(actId), callback);
    }

    public static void inviteWisherWith(String actId, long memberId, RetrofitCallback<ResultResponse> callback) {
        ActivityApiV1.inviteWisherWith(Long.parseLong(actId), memberId, callback);
    }

    /**
     * collected true adds the collection and false removes it; ActivityApiV1.CollectOrUnCollect
     * chooses between the two requests.
     */
    public static void CollectOrUnCollect(boolean collected, String actId, RetrofitCallback<ResultResponse> callback) {
        ActivityApiV1.CollectOrUnCollect(collected, Long.parseLong(actId), callback);
    }

    /**
     * Forwards to the /v1 comment list, where the object type is fixed to "1".
     */
    public static void getCommentList(String actId, long offset, long limit, String sort, RetrofitCallback<CommentListResponse> callback) {
        ActivityApiV1.getInteractCommentList(Long.parseLong(actId), offset, limit, sort, callback);
    }

    public static void get_pic_list(String actId, String sort, RetrofitCallback<PicListResponse> callback) {
        ActivityApiV1.getInteractCommentPics(Long.parseLong(actId), sort, callback);
    }

    public static void addComment(String album, String content, String actId, RetrofitCallback<ResultResponse> callback) {
        // ClubStatusApi takes the id, then content, then album, the reverse of this method's first
        // two parameters, and marks the entry as TYPE_COMMENT.COMMENT.
        ClubStatusApi.addComment(Long.parseLong(actId), content, album, ClubStatusApi.TYPE_COMMENT.COMMENT, callback);
    }

    /**
     * The user id goes out as mid and the activity id as id, both as query parameters.
     */
    public static void getActivityJoinInfo(long userId, String actId, RetrofitCallback<JoinActivityResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getActivityJoinInfo(userId, actId), callback);
        }
    }

    /**
     * mid and id are form-encoded, and every entry of fields is added as a further form field of
     * the same POST.
     */
    public static void joinActivity(long userId, String actId, Map<String, String> fields, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.joinActivity(userId, actId, fields), callback);
        }
    }

    /**
     * Each method returns an rx Observable; Retrofit's RxJava adapter sends the request only when
     * that Observable is subscribed to.
     */
    protected interface ActivityService {

        /**
         * 搜索
         */
        @GET("/api/activity/search")
        Observable<CampusResponse> searchActivity(@Query("keyword") String keyword, @Query("offset") long offset,
                                                            @Query("limit") long limit);

        /**
         * 同城
         */
        @GET("/api/activity/same_activity_list")
        Observable<ActivityListResponse> getSameCity(@Query("city_id") long cityId, @Query("category") long category, @Query("offset") long offset,
                                                     @Query("limit") long limit, @Query("tab") long tab);

        /**
         * 校园内
         */
        @GET("/api/activity/campus_activity_list")
        Observable<ActivityListResponse> getSchoolInternal(@Query("school_id") long schoolId, @Query("category") long category, @Query("offset") long offset,
                                                           @Query("limit") long limit, @Query("tab") long tab);

        /**
         * 校园内(旧接口)
         */
        @GET("/api/Activity/campus_activity_list")
        Observable<ActivityListResponse_old> getCampusList(@Query("school_id") long schoolId, @Query("city_id") long cityId, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * 惠专区
         */
        @GET("/api/activity/new_special_list")
        Observable<SpecialsResponse> getSpecial(@Query("school_id") long schoolId, @Query("city_id") long cityId, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * 在线活动
         */
        @GET("/api/Activity/online_activity_list")
        Observable<ActivityListResponse_old> getOnlineList(@Query("sort") String sort, @Query("school_id") long schoolId, @Query("city_id") long cityId,
                                                           @Query("offset") long offset, @Query("limit") long limit);

        /**
         * Both this and getCategoryType point at the same path; the return type alone decides
         * which model the response becomes.
         */
        @GET("/api/activity/category_list")
        Observable<ActivityTypeList<ActivityTypeResponse>> getActivityType();

        @GET("/api/activity/category_list")
        Observable<CategoryTypeResponse> getCategoryType();

        /**
         * 竞赛活动
         */
        @GET("/api/Activity/compective_activity_list")
        Observable<ActivityListResponse_old> getCategoryList(@Query("school_id") long schoolId, @Query("city_id") long cityId, @Query("category") long category, @Query("offset") long offset,
                                                             @Query("limit") long limit);

        /**
         * addActivityWantGo
         */
        @POST("/api/wisher/add")
        Observable<ResultResponse> addActivityWantGo(@Body RequestBody body);

        /**
         * 活动详情
         */
        @GET("/api/activity/detail")
        Observable<ActDetailsResponse> getActDetails(@Query("activity_id") String id);

        /**
         * get works list
         */
        @GET("/api/vote/works")
        Observable<WorksListResponse> getWorksList(@Query("activity_id") String id, @Query("offset") long offset, @Query("limit") long limit, @Query("order_by") int order_by);

        @GET("/api/vote/add")
        Observable<ResultResponse> addVote(@Query("works_id") String worksId);


        /**
         * mid and id travel as query parameters here, but as form fields in joinActivity below.
         */
        @GET("/api/activity/get_join_info")
        Observable<JoinActivityResponse> getActivityJoinInfo(@Query("mid") long userId, @Query("id") String actId);

        @FormUrlEncoded
        @POST("/api/activity/join")
        Observable<ResultResponse> joinActivity(@Field("mid") long userId, @Field("id") String actId, @FieldMap Map<String, String> fields);
    }

}
