/*
 * Wraps the club REST endpoints in static methods that report results through a RetrofitCallback.
 * The nested Retrofit interface declares every route. One shared service built from it when the
 * class loads serves every wrapper. A wrapper sends nothing when its callback is null. Otherwise
 * it usually calls onStart, builds the Observable for its route, adding fixed query values or a
 * string map turned into a request body, and hands the Observable and callback to
 * Retrofit2Component.setSubscribe. Short overloads fill in defaults and delegate to the full form,
 * and the block and unblock calls read the cached school from AppStatusManager.
 */
package com.torvefen.xiaodaow.api;

import com.google.gson.JsonObject;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.CampusStarDetailResponse;
import com.torvefen.xiaodaow.model.domain.ClubCampusStarListResponse;
import com.torvefen.xiaodaow.model.domain.ClubForbiddenUserListResponse;
import com.torvefen.xiaodaow.model.domain.ClubMemberResponse;
import com.torvefen.xiaodaow.model.domain.HomeRankClubListResponse;
import com.torvefen.xiaodaow.model.domain.ReplayListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.TopicSquareReponse;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubHomeResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubListResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubOftenResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubTabResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubCreateModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.ConditionModel;
import com.torvefen.xiaodaow.newmodel.entry.ExceedsModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;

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
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 社团(组织)相关API
 */
public final class ClubApi {

    private static final String LOG_TAG = "ClubApi:";
    private static final boolean DEBUG = false;

    protected interface ActivityService {
        /**
         * The wrapper below always passes "unread" as embed, so the default page of followed clubs
         * carries that extra data.
         */
        @GET("/v1/members/{mid}/followed_organizations")
        Observable<ClubTabResponse> getSubscribeOrganizeList(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit, @Query("embed") String embed);

        /**
         * 获取某个用户的社团列表
         *
         * @param mid    用户ID
         * @param sort   排序
         * @param offset 当前页
         * @param limit  每页条目数
         * @param type   种类
         * @param embed  外部操作
         * @return
         */
        @GET("/v1/members/{mid}/organizations")
        Observable<ClubListResponse> getMyClubList(@Path("mid") long mid,
                                                   @Query("sort") String sort,
                                                   @Query("offset") long offset,
                                                   @Query("limit") long limit,
                                                   @Query("type") int type,
                                                   @Query("embed") String embed);

        /**
         * 获取某个学校的社团列表
         *
         * @param school id
         * @param sort   排序
         * @param offset 当前页
         * @param limit  每页条目数
         * @param type   种类
         * @param embed  外部操作
         * @return
         */
        @GET("/v1/schools/{school}/organizations")
        Observable<ClubListResponse> getCampusClubList(@Path("school") long school,
                                                        @Query("sort") String sort,
                                                        @Query("offset") long offset,
                                                        @Query("limit") long limit,
                                                        @Query("type") int type,
                                                        @Query("embed") String embed);

        /**
         * 获取某个城市的社团列表
         *
         * @param city   city id
         * @param sort   排序
         * @param offset 当前页
         * @param limit  每页条目数
         * @param type   种类
         * @param embed  外部操作
         * @return
         */
        @GET("/v1/cities/{city}/organizations")
        Observable<ClubListResponse> getCityClubList(@Path("city") long city,
                                                      @Query("sort") String sort,
                                                      @Query("offset") long offset,
                                                      @Query("limit") long limit,
                                                      @Query("type") int type,
                                                      @Query("embed") String embed);

        /**
         * 获取社团详细信息
         *
         * @param id
         * @param embed
         * @return
         */
        @GET("/v1/organizations/{id}")
        Observable<ClubModel> getClubInfo(@Path("id") long id, @Query("embed") String embed);

        /**
         * The keywords parameter is named work here and in the wrappers; passing null leaves
         * keywords off the query, so the member list is not filtered.
         */
        @GET("/v1/organizations/{id}/follow")
        Observable<ClubMemberResponse> getClubFollow(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit,
                                                     @Query("embed") String embed, @Query("keywords") String work);


        /**
         * The body is the string map built in createClub, turned into a RequestBody by
         * Retrofit2Component.getRequestBody.
         */
        @POST("/v1/organizations")
        Observable<ClubCreateModel> createClub(@Body RequestBody body);


        /**
         * 关注社团
         *
         * @param id 社团id
         * @return
         */
        @PUT("/v1/organizations/{id}/follow")
        Observable<ResultResponse> followClub(@Path("id") long id);


        /**
         * 取关社团
         *
         * @param id
         * @return
         */
        @DELETE("/v1/organizations/{id}/follow")
        Observable<ResultResponse> deleteFollowClub(@Path("id") long id);


        /**
         * Two wrappers feed this route: one sends a Gson JsonObject as its string form, the other
         * a string map.
         */
        @PUT("/v1/organizations/{id}")
        Observable<ResultResponse> editClub(@Path("id") long id, @Body RequestBody body);


        /**
         * 获取社团首页信息
         *
         * @param mid  用户id
         * @param city city id
         * @param sid  school id
         * @return
         */
        @GET("/v1/members/{mid}/aggregated_organizations")
        Observable<ClubHomeResponse> getClubHome(@Path("mid") long mid,
                                                 @Query("city_id") long city,
                                                 @Query("school_id") long sid,
                                                 @Query("embed") String embed);

        /**
         * 获取社团活动
         *
         * @param organization_id 社团ID
         * @return
         */
        @GET("/v1/organizations/{id}/activities")
        Observable<ActivityListResponse> getClubActivityList(@Path("id") long organization_id,
                                                             @Query("offset") long offset,
                                                             @Query("limit") long limit);

        /**
         * 获取社团活动
         *
         * @param organization_id 社团ID
         * @param type            is_manager 可管理的活动
         * @return
         */
        @GET("/v1/organizations/{id}/activities")
        Observable<ActivityListResponse> getManageClubActivityList(@Path("id") long organization_id,
                                                                   @Query("type") String type,
                                                                   @Query("offset") long offset,
                                                                   @Query("limit") long limit);

        /**
         * 删除某个活动
         *
         * @param id
         * @return
         */
        @DELETE("/v1/activities/{id}")
        Observable<ResultResponse> deleteActivity(@Path("id") String id);


        /**
         * The wrapper always asks with type 3, the same value createClub sends as "type" and the
         * list overloads send as type.
         */
        @GET("/v1/members/{mid}/create_organization")
        Observable<ConditionModel> getCreateCondition(@Path("mid") long mid, @Query("type") int type);

        /**
         * Takes only the club id and returns an ExceedsModel; no wrapper adds query values.
         */
        @GET("/v1/organizations/{id}/modify_type_limit")
        Observable<ExceedsModel> getClubExceeds(@Path("id") long id);

        /**
         * 获取某个社团标签集合
         *
         * @param oid
         * @param offset
         * @param limit
         * @return
         */
        @GET("/v1/organizations/{oid}/topic")
        Observable<TopicSquareReponse> getClubTopicList(@Path("oid") long oid, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * 获取校园之星
         *
         * @return
         */
        @GET("/v1/campus_star")
        Observable<ClubCampusStarListResponse> getClubCampusStarList();

        /**
         * The Java parameter named reply is sent as the embed query; getCampusStarDetail always
         * passes "1".
         */
        @GET("/v1/campus_star/{cid}")
        Observable<CampusStarDetailResponse> getCampusStarDetail(@Path("cid") long cid, @Query("embed") String reply);

        @DELETE("/v1/organizations/{oid}/replies/{rid}")
        Observable<ResultResponse> deleteOrgReply(@Path("oid") long oid, @Path("rid") long rid);

        /**
         * The route needs both the organization id and the reply id; the body carries only the
         * reply text under "content".
         */
        @POST("/v1/organizations/{oid}/replies/{rid}")
        Observable<ResultResponse> replyOrganization(@Path("oid") long oid, @Path("rid") long rid, @Body RequestBody body);

        /**
         * The fixed tab value and every map entry become query parameters on one request. For
         * example, tab "org" with sub_type "2" and category_id "7" becomes
         * ?tab=org&sub_type=2&category_id=7 plus offset and limit.
         */
        @GET("/v1/home")
        Observable<HomeRankClubListResponse> getHomeClubLists(@Query("tab") String defType, @QueryMap Map<String, String> params, @Query("offset") long start, @Query("limit") long limit);

        /**
         * The {oid} path segment is filled from the parameter named cid, so callers pass the
         * organization id here.
         */
        @GET("/v1/organizations/{oid}/replies")
        Observable<ReplayListResponse> getCampusStarReplyList(@Path("oid") long cid, @Query("offset") long start, @Query("limit") long limit);

        /**
         * Although the wrapper calls these clubs "often" clubs, the route fetches the member's
         * manage_organizations list, paged by offset and limit.
         */
        @GET("/v1/members/{id}/manage_organizations")
        Observable<ClubOftenResponse> getOftenClubList(@Path("id") long mid, @Query("offset") long start, @Query("limit") long limit);

        @POST("/v1/campus_star")
        Observable<ResultResponse> postCampusStar(@Body RequestBody body);

        /**
         * The first path value is the organization and the second the member to block; the body
         * may carry a school_id.
         */
        @PUT("/v1/organizations/{oid}/member_block/{uid}")
        Observable<ResultResponse> forbiddenUser(@Path("oid") long oid, @Path("uid") long uid, @Body RequestBody body);

        /**
         * Shares its route with unForbiddenUser below and differs only by the school_id query, so
         * one DELETE route serves both the school-scoped and the general unblock.
         */
        @DELETE("/v1/organizations/{oid}/member_block/{uid}")
        Observable<ResultResponse> unForbiddenUserFrom(@Path("oid") long oid, @Path("uid") long uid, @Query("school_id") long schoolId);

        @DELETE("/v1/organizations/{oid}/member_block/{uid}")
        Observable<ResultResponse> unForbiddenUser(@Path("oid") long oid, @Path("uid") long uid);

        @GET("/v1/organizations/{oid}/member_block")
        Observable<ClubForbiddenUserListResponse> getForiddenUserList(@Path("oid") long oid, @Query("offset") long start, @Query("limit") long limit);

        /**
         * The body holds the two proof values set in putClubAuth, under student_card and
         * official_stamp.
         */
        @PUT("/v1/organizations/{oid}/auth")
        Observable<ResultResponse> putClubAuth(@Path("oid") long oid, @Body RequestBody body);
    }


    /**
     * Built once when the class is initialised and shared by every static wrapper, so all club
     * requests go through the same Retrofit configuration.
     */
    static final ActivityService mActivityService = Retrofit2Component.buildMyService(ActivityService.class);


    /**
     * The oid is passed to the {oid} segment of the replies route; offset and limit page the reply
     * list.
     */
    public static void getCampusStarReplyList(long oid, long offset, long limit, RetrofitCallback<ReplayListResponse> callback){
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getCampusStarReplyList(oid, offset, limit), callback);
        }
    }


    /**
     * The reply text is the only body field; oid and rid travel in the path.
     */
    public static void replyOrg(long oid, long rid,String content, RetrofitCallback<ResultResponse> callback){
        if (callback != null) {
            callback.onStart();
            Map<String,String> payerReg = new HashMap<>();
            payerReg.put("content",content);
            Retrofit2Component.setSubscribe(mActivityService.replyOrganization(oid,rid,Retrofit2Component.getRequestBody(payerReg)), callback);
        }
    }

    public static void deleteOrgReply(long oid,long rid,RetrofitCallback<ResultResponse> callback){
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.deleteOrgReply(oid,rid), callback);
        }
    }

    /**
     * Always asks for embed=1, so callers cannot request the detail without it.
     */
    public static void getCampusStarDetail(long cid, RetrofitCallback<CampusStarDetailResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getCampusStarDetail(cid, "1"), callback);
        }
    }

    /**
     * 获取校园之星
     *
     * @param callback
     */
    public static void getClubCampusStarList(RetrofitCallback<ClubCampusStarListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getClubCampusStarList(), callback);
        }
    }

    /**
     * @param defType     -2: sub_type 1,3; -1: sub_type 2; 其他: sub_type 2 并按分类/省份筛选
     * @param school_id
     * @param category_id
     * @param provinceId
     * @param isAll       为 true 时不传 province_id
     * @param start
     * @param limit
     * @param callback
     */
    public static void getHomeClubRankList(int defType, long school_id, int category_id, long provinceId, boolean isAll, long start, long limit, RetrofitCallback<HomeRankClubListResponse> callback) {
        // The map is filled before the null-callback check, but it is only used when a callback
        // exists.
        Map<String, String> params = new HashMap<>();
        // defType picks the filter set. -2 sends sub_type "1,3" only; -1 sends sub_type "2" only;
        // for any other value category and province are added too. For example, defType 5,
        // category 7, province 11 and isAll false give sub_type=2, category_id=7, province_id=11.
        if (defType == -2) {
            params.put("sub_type", "1,3");
        } else if (defType == -1) {
            // sub_type: 2  // tab: org
            params.put("sub_type", "2");
        } else {
            // sub_type: 2  // tab: org
            params.put("sub_type", "2");
            // category_id and province_id are sent only in the final branch; for -1 and -2 the
            // category and province arguments are ignored.
            params.put("category_id", String.valueOf(category_id));
            // With isAll true the province filter is dropped, so only sub_type and category_id
            // narrow the list.
            if (!isAll) {
                params.put("province_id", String.valueOf(provinceId));
            }
        }
        if (callback != null) {
            callback.onStart();
            // The tab is fixed to "org" whatever defType was.
            Retrofit2Component.setSubscribe(mActivityService.getHomeClubLists("org", params, start, limit), callback);
        }
    }

    /**
     * 获取社团首页信息
     *
     * @param mid      用户id
     * @param city_id  city id
     * @param school   school id
     * @param callback
     */
    public static void getClubHome(@Path("mid") long mid,
                                   @Query("city_id") long city_id,
                                   @Query("school_id") long school,
                                   @Query("embed") String embed,
                                   RetrofitCallback<ClubHomeResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getClubHome(mid, city_id, school, embed), callback);
        }
    }


    /**
     * Passes a null embed, which Retrofit leaves out of the query entirely rather than sending an
     * empty value.
     */
    public static void getClubHome(long mid, long city_id, long school, RetrofitCallback<ClubHomeResponse> callback) {
        getClubHome(mid, city_id, school, null, callback);
    }

    public static void getSubscribeOrganizeList(long mid, long offset, long limit, RetrofitCallback<ClubTabResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Fixes embed to "unread"; callers choose only member, offset and limit.
            Retrofit2Component.setSubscribe(mActivityService.getSubscribeOrganizeList(mid, offset, limit, "unread"), callback);
        }
    }


    /**
     * 获取某个用户的社团列表
     *
     * @param mid      用户ID
     * @param sort     排序
     * @param offset   当前页
     * @param limit    每页条目数
     * @param type     种类
     * @param embed    外部操作
     * @param callback
     */
    public static void getMyClubList(@Path("mid") long mid,
                                     @Query("sort") String sort,
                                     @Query("offset") long offset,
                                     @Query("limit") long limit,
                                     @Query("type") int type,
                                     @Query("embed") String embed,
                                     RetrofitCallback<ClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getMyClubList(mid, sort, offset, limit, type, embed), callback);
        }
    }

    /**
     * Defaults: empty sort and embed (sent as empty query values), offset 0, limit 100, type 3. A
     * user with more than 100 clubs gets only the first page.
     */
    public static void getMyClubList(long mid, final RetrofitCallback<ClubListResponse> callback) {
        if (callback != null) {
            getMyClubList(mid, "",
                    0L, 100,
                    3, "", callback);
        }
    }

    /**
     * 获取某个学校的社团列表
     *
     * @param city     id
     * @param sort     排序
     * @param offset   当前页
     * @param limit    每页条目数
     * @param type     种类
     * @param embed    外部操作
     * @param callback
     */
    public static void getCampusClubList(@Path("city") long city,
                                         @Query("sort") String sort,
                                         @Query("offset") long offset,
                                         @Query("limit") long limit,
                                         @Query("type") int type,
                                         @Query("embed") String embed,
                                         RetrofitCallback<ClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(
                    mActivityService.getCampusClubList(city, sort, offset, limit, type, embed),
                    callback);
        }
    }

    /**
     * 获取某个学校的社团列表
     *
     * @param school   学校ID
     * @param offset   当前页
     * @param limit    每页条目数
     * @param callback
     */
    public static void getCampusClubList(long school, long offset, long limit, RetrofitCallback<ClubListResponse> callback) {
        // The default list is sorted by "-id" with type 3 and embed "school".
        if (callback != null) {
            getCampusClubList(school, "-id",
                    offset, limit,
                    3,
                    "school", callback);
        }
    }

    /**
     * 获取某个城市的社团列表
     *
     * @param city     city id
     * @param sort     排序
     * @param offset   当前页
     * @param limit    每页条目数
     * @param type     种类
     * @param embed    外部操作
     * @param callback
     */
    public static void getCityClubList(@Path("city") long city,
                                       @Query("sort") String sort,
                                       @Query("offset") long offset,
                                       @Query("limit") long limit,
                                       @Query("type") int type,
                                       @Query("embed") String embed,
                                       RetrofitCallback<ClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(
                    mActivityService.getCityClubList(city, sort, offset, limit, type, embed),
                    callback);
        }
    }

    /**
     * 获取某个城市的社团列表
     *
     * @param school   城市ID
     * @param offset   当前页
     * @param limit    每页条目数
     * @param callback
     */
    public static void getCityClubList(long school, long offset, long limit, RetrofitCallback<ClubListResponse> callback) {
        // The parameter named school is the city id; it fills the {city} path segment. The
        // defaults match the campus list except that embed is "city".
        if (callback != null) {
            getCityClubList(school, "-id",
                    offset, limit,
                    3,
                    "city", callback);
        }
    }


    /**
     * 获取社团的活动
     *
     * @param id       社团ID
     * @param offset   当前跳过
     * @param limit    每页条目数
     * @param callback 回调API
     */
    public static void getClubActivityList(long id, long offset, long limit, RetrofitCallback<ActivityListResponse> callback) {
        // Plain activity list for the club; compare getManageClubActivityList, which hits the same
        // route with a type filter.
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getClubActivityList(id, offset, limit), callback);
        }
    }

    public static void getManageClubActivityList(long id, long offset, long limit, RetrofitCallback<ActivityListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Sends type=is_manager on the same activities route to get only the activities the
            // member can manage.
            Retrofit2Component.setSubscribe(mActivityService.getManageClubActivityList(id, "is_manager", offset, limit), callback);
        }
    }

    /**
     * Each instance records the wall-clock time in milliseconds when it is created, so two
     * instances made at different moments carry different timestamps.
     */
    public static class EmptyBody {
        public long timestamp = System.currentTimeMillis();
    }


    public static void getClubInfo(@Path("id") long id,
                                   @Query("embed") String embed,
                                   RetrofitCallback<ClubModel> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getClubInfo(id, embed), callback);
        }
    }

    /**
     * 获取社团详细信息
     *
     * @param id       社团ID
     * @param callback 回调API
     */
    public static void getClubInfo(long id, RetrofitCallback<ClubModel> callback) {
        if (callback != null) {
            callback.onStart();
            // Asks the server to embed the school, city, owner, subscribe, member, habit and topic
            // data with the club in one response.
            Retrofit2Component.setSubscribe(mActivityService.getClubInfo(id, "school,city,owner,subscribe,member,habit,topic"), callback);
        }
    }


    public static void getClubFollow(long oid, long start, long limit, String work, RetrofitCallback<ClubMemberResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // embed is fixed to "school" and work becomes the keywords filter; a null work lists
            // every follower in the page.
            Retrofit2Component.setSubscribe(mActivityService.getClubFollow(oid, start, limit, "school", work), callback);
        }
    }


    /**
     * 关注社团
     *
     * @param id       社团id
     * @param callback 回调API
     */
    public static void followClub(@Path("id") long id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Follow is a PUT on the club's follow route and unfollow below is a DELETE on the
            // same route.
            Retrofit2Component.setSubscribe(mActivityService.followClub(id), callback);
        }
    }

    /**
     * 取关社团
     *
     * @param id       社团id
     * @param callback 回调API
     */
    public static void deleteFollowClub(@Path("id") long id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.deleteFollowClub(id), callback);
        }
    }


    /**
     * Takes the activity id as a String, unlike the long ids elsewhere, and does not call onStart
     * before subscribing.
     */
    public static void deleteActivity(@Path("id") String id, RetrofitCallback<ResultResponse> result) {
        if (result != null) {
            Retrofit2Component.setSubscribe(mActivityService.deleteActivity(id), result);
        }
    }


    public static void editClub(long oid, JsonObject body, final RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // The JsonObject is sent as its JSON text; a null body throws before any request is
            // made.
            Retrofit2Component.setSubscribe(mActivityService.editClub(oid, Retrofit2Component.getRequestBody(body.toString())), callback);
        }
    }

    public static void editClub(long oid, Map<String, String> body, final RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // The map goes through the same getRequestBody helper the other map-bodied calls use.
            Retrofit2Component.setSubscribe(mActivityService.editClub(oid, Retrofit2Component.getRequestBody(body)), callback);
        }
    }


    /**
     * 获取创建社团的相关信息
     *
     * @param mid      用户ID
     * @param callback 回调API
     */
    public static void getCreateCondition(long mid, final RetrofitCallback<ConditionModel> callback) {
        if (callback != null) {
            callback.onStart();
            // The type is fixed to 3 for this lookup.
            Retrofit2Component.setSubscribe(mActivityService.getCreateCondition(mid, 3), callback);
        }
    }

    public static void getClubExceeds(long id, final RetrofitCallback<ExceedsModel> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getClubExceeds(id), callback);
        }
    }

    /**
     * Builds the create request from a string map. The type argument is sent as category_id, while
     * the map's "type" is always 3 and sub_type comes from the enum's type field.
     * mClubListItemType must not be null: reading its type field throws before the switch.
     */
    public static void createClub(final String logo, final String name, final ClubListItemType mClubListItemType, final long id, final long type, RetrofitCallback<ClubCreateModel> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> payerReg = new HashMap<>();
            payerReg.put("logo", logo);
            payerReg.put("name", name);
            payerReg.put("category_id", StringUtils.valueOf(type));
            payerReg.put("type", StringUtils.valueOf(3));

            payerReg.put("sub_type", StringUtils.valueOf(mClubListItemType.type));
            // The enum value decides the binding. CAMPUS with id 12 sends school=12 and city=0.
            // CITY with id 12 sends city=12 and school=0. COMPANY removes category_id, then falls
            // into the CITY branch. Any other value sends neither school nor city.
            switch (mClubListItemType) {
                case CAMPUS:
                    payerReg.put("school", StringUtils.valueOf(id));
                    payerReg.put("city", StringUtils.valueOf(0));
                    break;
                case COMPANY:
                    payerReg.remove("category_id");
                    // falls through: a company club is bound to a city
                case CITY:
                    payerReg.put("city", StringUtils.valueOf(id));
                    payerReg.put("school", StringUtils.valueOf(0));
                    break;
                default:
                    break;
            }
            Retrofit2Component.setSubscribe(mActivityService.createClub(Retrofit2Component.getRequestBody(payerReg)), callback);
        }
    }

    public static void getClubTopicList(long oid, long offset, long limit, RetrofitCallback<TopicSquareReponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getClubTopicList(oid, offset, limit), callback);
        }
    }

    /**
     * Fetches only the first 50 topics (offset 0, limit 50); use the paged overload for more.
     */
    public static void getClubTopicList(long oid, RetrofitCallback<TopicSquareReponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getClubTopicList(oid, 0, 50), callback);
        }
    }

    public static void getOftenClubList(long mid, long start, long limit, RetrofitCallback<ClubOftenResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getOftenClubList(mid, start, limit), callback);
        }
    }


    public static void postCampusStar(long oid, String content, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> jsonObject = new HashMap<>();
            // The organization id travels in the body as a string under "oid", next to the text
            // under "content".
            jsonObject.put("oid", StringUtils.valueOf(oid));
            jsonObject.put("content", content);
            Retrofit2Component.setSubscribe(mActivityService.postCampusStar(Retrofit2Component.getRequestBody(jsonObject)), callback);
        }
    }


    /**
     * mId fills the route's {oid} segment and oId the {uid} segment, in that order. When isAll is
     * false the body is an empty map; when true it carries the cached school's id under school_id.
     */
    public static void forbiddenUser(long mId, long oId, boolean isAll, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> jsonObject = new HashMap<>();
            if (isAll) {
                //+ school id
                jsonObject.put("school_id", AppStatusManager.getInstance().getCacheSchool().getId() + "");
            }
            Retrofit2Component.setSubscribe(mActivityService.forbiddenUser(mId, oId, Retrofit2Component.getRequestBody(jsonObject)), callback);
        }
    }


    public static void unForbiddenUser(long mId, long oId, boolean isSchool, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // The school-scoped unblock adds the cached school's id as a query value. The other
            // path calls the variant with no query. Both use the same DELETE route.
            if (isSchool) {
                Retrofit2Component.setSubscribe(mActivityService.unForbiddenUserFrom(mId, oId, AppStatusManager.getInstance().getCacheSchool().getId()), callback);
            } else {
                Retrofit2Component.setSubscribe(mActivityService.unForbiddenUser(mId, oId), callback);
            }
        }
    }


    public static void getForiddenUserList(@Path("oid") long oid,
                                           @Query("offset") long start,
                                           @Query("limit") long limit,
                                           RetrofitCallback<ClubForbiddenUserListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mActivityService.getForiddenUserList(oid, start, limit), callback);
        }
    }

    /**
     * Both values are put in the body as given; the club id goes in the path.
     */
    public static void putClubAuth(long oid,String studentCard, String officialStamp, final RetrofitCallback<ResultResponse> resultRetrofitCallback) {
        if (resultRetrofitCallback != null) {
            resultRetrofitCallback.onStart();
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("student_card", studentCard);
            jsonObject.put("official_stamp", officialStamp);
            Retrofit2Component.setSubscribe(mActivityService.putClubAuth(oid, Retrofit2Component.getRequestBody(jsonObject)), resultRetrofitCallback);
        }
    }

}
