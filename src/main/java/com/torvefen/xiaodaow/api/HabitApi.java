/*
 * Static wrappers over a Retrofit interface for the habit, target, badge, gift and habit-status
 * endpoints of the backend. The public methods turn caller arguments into path, query or
 * request-body values. They call onStart on the RetrofitCallback, then hand the resulting rx
 * Observable and that callback to setSubscribe. The one exception, pubHabitRecord, returns an
 * unexecuted Retrofit Call instead. Every request goes through the single mHabitService proxy, and
 * a null callback makes a wrapper do nothing.
 */
package com.torvefen.xiaodaow.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.cache.PostFeedCache;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.image.ImageUrlUtils;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.model.domain.CategoryTypeResponse;
import com.torvefen.xiaodaow.model.domain.CommMemberListResponse;
import com.torvefen.xiaodaow.model.domain.HabitRecordCalendarResponse;
import com.torvefen.xiaodaow.model.domain.HabitRecordSyncClubListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.SimpleClubListResponse;
import com.torvefen.xiaodaow.model.domain.UserHabitListResponse;
import com.torvefen.xiaodaow.model.params.SyncModel;
import com.torvefen.xiaodaow.newmodel.domain.ClubHabitReponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.domain.DHabitResponse;
import com.torvefen.xiaodaow.newmodel.domain.GiftResponse;
import com.torvefen.xiaodaow.newmodel.domain.HabitBadgeResponse;
import com.torvefen.xiaodaow.newmodel.domain.HabitRankResponse;
import com.torvefen.xiaodaow.newmodel.domain.HabitReponse;
import com.torvefen.xiaodaow.newmodel.domain.HabitTargetResponse;
import com.torvefen.xiaodaow.newmodel.domain.PostFeedHabitResponse;
import com.torvefen.xiaodaow.newmodel.domain.TargetDetainResponse;
import com.torvefen.xiaodaow.newmodel.entry.AddStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitDetail;
import com.torvefen.xiaodaow.newmodel.entry.HabitGiftResponse;
import com.torvefen.xiaodaow.newmodel.entry.HabitSignModel;
import com.torvefen.xiaodaow.newmodel.entry.HabitTarget;
import com.torvefen.xiaodaow.newmodel.entry.TargetDeatin;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;
import com.torvefen.xiaodaow.ui.fragment.find.FindStatusType;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitType;
import com.torvefen.xiaodaow.ui.fragment.habit.target.AddTarget;
import com.torvefen.xiaodaow.ui.fragment.status.StatusSortMenuListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import static com.torvefen.xiaodaow.helper.component.Retrofit2Component.buildMyService;
import static com.torvefen.xiaodaow.helper.component.Retrofit2Component.getRequestBody;
import static com.torvefen.xiaodaow.helper.component.Retrofit2Component.setSubscribe;

/**
 * Holds no instance state: each member is static, and callers use the class only as a namespace
 * for request helpers.
 */
public class HabitApi {
    /**
     * Created once when the class initializes, through buildMyService, and shared by every
     * wrapper; each method below only builds a request on this proxy and never replaces it.
     */
    static final HabitService mHabitService = buildMyService(HabitService.class);

    //院系习惯列表
    public static void getCampusHabitList(long id, RetrofitCallback<DHabitResponse> callback) {
        // A null callback turns the whole method into a no-op: no onStart and no request, because
        // there would be nothing to deliver the result to. The same guard opens almost every
        // wrapper below.
        if (callback != null) {
            callback.onStart();
            setSubscribe(mHabitService.getCampusHabitList(id), callback);
        }
    }

    //社团习惯列表
    public static void getClubHabitList(long id, RetrofitCallback<DHabitResponse> callback) {
        if (callback != null) {
            callback.onStart();
            setSubscribe(mHabitService.getClubHabitList(id), callback);
        }
    }

    //获取自己加入的习惯列表
    public static void getMembersHabitList(long id, long offset, long limit, RetrofitCallback<ClubHabitReponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Sends 0 as the type query value; getMembersStrageHabitList hits the same
            // followed_habits endpoint with 1, so the two lists differ only by that number.
            setSubscribe(mHabitService.getMembersHabitList(id, 0, offset, limit), callback);
        }
    }

    //获取自己储备的习惯列表
    public static void getMembersStrageHabitList(long id, long offset, long limit, RetrofitCallback<ClubHabitReponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Same request as getMembersHabitList except type=1 is sent instead of 0.
            setSubscribe(mHabitService.getMembersHabitList(id, 1, offset, limit), callback);
        }
    }

    //添加储备的习惯
    public static void putMembersHabitList(int type, long habit_id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // The int type is sent as text in a flat form map, so type 2 becomes the string "2".
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "" + type);
            // The member path id comes from AccountManager's current user, not from a parameter,
            // so this only works after user info is loaded; getUserInfo() returning null would
            // throw here before any request.
            setSubscribe(mHabitService.putMembersHabitList(AccountManager.getInstance().getUserInfo().getId(), habit_id, getRequestBody(map)), callback);
        }
    }

    //用户习惯列表
    public static void getUserHabitList(long userId, long offset, long limit, RetrofitCallback<UserHabitListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            setSubscribe(mHabitService.getUserHabitList(userId, offset, limit), callback);
        }
    }

    //用户目标列表
    public static void getUserTargetList(long userId, long offset, long limit, RetrofitCallback<HabitTargetResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // userId becomes the mid path segment of /v1/members/{mid}/targets, with offset and
            // limit as paging queries.
            setSubscribe(mHabitService.getUserTargetList(userId, offset, limit), callback);
        }
    }

    //获取当情目标详情
    public static void getUserTarget(long id, RetrofitCallback<HabitTarget> callback) {
        if (callback != null) {
            callback.onStart();
            // id is a habit id here, sent to /v1/habits/{id}/targets, not a target id.
            setSubscribe(mHabitService.getUserTarget(id), callback);
        }
    }

    /**
     * Pages through /v1/targets/{id}/challenge_members for the given target id, using offset and
     * limit as query values.
     */
    public static void getTargetDetainList(long id, long offset, long limit, RetrofitCallback<TargetDetainResponse> callback) {
        if (callback != null) {
            callback.onStart();
            setSubscribe(mHabitService.getTargetDetainList(id, offset, limit), callback);
        }
    }

    //获取当情目标详情
    public static void getTargetDetain(long id, RetrofitCallback<TargetDeatin> callback) {
        if (callback != null) {
            callback.onStart();
            // Unlike getUserTarget, this id is a target id, sent to /v1/targets/{id}.
            setSubscribe(mHabitService.getTargetDetain(id), callback);
        }
    }

    //设置目标
    public static void postTarget(AddTarget addTarget, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Every AddTarget value is turned into text by string concatenation before it goes
            // into the map, so numbers and booleans travel as strings; a null object value would
            // be sent as the text null.
            Map<String, String> map = new HashMap<>();
            map.put("habit_id", "" + addTarget.getHabit_id());
            map.put("sign_per_week", "" + addTarget.getSign_per_week());
            map.put("weeks", "" + addTarget.getWeeks());
            map.put("start_next_week", "" + addTarget.getStart_next_week());
            // putTarget on the service is declared as a POST to /v1/targets, so this creates a
            // target despite the method name.
            setSubscribe(mHabitService.putTarget(getRequestBody(map)), callback);
        }
    }

    //删除目标
    public static void deleteTarget(long id,RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // DELETE /v1/targets/{id}; the id must be a target id, as used by getTargetDetain.
            setSubscribe(mHabitService.deleteTarget(id),callback);
        }
    }

    //用户徽章列表
    public static void getUserBadgeList(long userId, long offset, long limit, RetrofitCallback<HabitBadgeResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Paged GET of /v1/members/{mid}/habit_badge with userId as mid.
            setSubscribe(mHabitService.getUserBadgeList(userId, offset, limit), callback);
        }
    }

    /**
     * Sends the new order as a JSON array, e.g. a list [3, 1, 2] becomes the body {"ids":[3,1,2]}.
     * HabitType.CLUB selects the organizations endpoint; any other value, including null, falls to
     * the campus endpoint.
     */
    public static void putHabitSort(long id, HabitType type, List<Integer> topicEntryList, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("ids", new Gson().toJsonTree(topicEntryList));
            // The body is built by hand as application/json because a list cannot be expressed by
            // the flat string map that getRequestBody(Map) takes.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            if (type == HabitType.CLUB) {
                setSubscribe(mHabitService.putClubHabitSort(id, body), callback);
            } else {
                setSubscribe(mHabitService.putCampusHabitSort(id, body), callback);
            }
        }
    }

    /**
     * Reuses the same PUT endpoints as putHabitSort but sends only a title, e.g. "Run" gives
     * {"title":"Run"}; the CLUB versus other branching is identical.
     */
    public static void putHabitText(long id, HabitType type, String topicEntryList, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("title", topicEntryList);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            if (type == HabitType.CLUB) {
                setSubscribe(mHabitService.putClubHabitSort(id, body), callback);
            } else {
                setSubscribe(mHabitService.putCampusHabitSort(id, body), callback);
            }
        }
    }

    /**
     * Overload taking a single long: the body holds one number, e.g. 5 gives {"ids":5}, not an
     * array as in putHabitSort, and goes to the same club or campus PUT.
     */
    public static void putHabitText(long id, HabitType type, long ids, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ids", ids);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            if (type == HabitType.CLUB) {
                setSubscribe(mHabitService.putClubHabitSort(id, body), callback);
            } else {
                setSubscribe(mHabitService.putCampusHabitSort(id, body), callback);
            }
        }
    }


    public static void getHabitTypeList(RetrofitCallback<CategoryTypeResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Takes no arguments; GET /v1/habit_categories.
            setSubscribe(mHabitService.getHabitTypeList(), callback);
        }
    }

    /**
     * id is sent as the category_id query; note the service method takes offset and limit first
     * and the id last, the reverse of this wrapper's order.
     */
    public static void getHabitList(long id, long offset, long limit, RetrofitCallback<HabitReponse> callback) {
        if (callback != null) {
            callback.onStart();
            setSubscribe(mHabitService.getHabitList(offset, limit, id), callback);
        }
    }

    /**
     * Same endpoint as the category overload, but the string is sent as the keywords query instead
     * of category_id.
     */
    public static void getHabitList(String keywords, long offset, long limit, RetrofitCallback<HabitReponse> callback) {
        if (callback != null) {
            callback.onStart();
            setSubscribe(mHabitService.getHabitList(offset, limit, keywords), callback);
        }
    }

    //习惯动态列表
    public static void getHabitStatusList(long id, long offset, long limit, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Paged GET of /v1/habits/{id}/status without any member filter.
            setSubscribe(mHabitService.getHabitStatusList(id, offset, limit), callback);
        }
    }

    //话题动态列表
    public static void getTopicStatusList(long id, long offset, long limit, String type, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // The type argument is sent as the tab query value, unchanged.
            setSubscribe(mHabitService.getTopicStatusList(id, offset, limit, type), callback);
        }
    }

    //习惯动态排行列表
    public static void getHabitStatusRankList(long id, long offset, long limit, RetrofitCallback<HabitRankResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Paged ranking list for one habit from /v1/habits/{id}/ranking.
            setSubscribe(mHabitService.getHabitStatusRankList(id, offset, limit), callback);
        }
    }

    //个人习惯动态列表
    public static void getHabitStatusList(long id, long mid, long offset, long limit, RetrofitCallback<ClubStatusResponse> callback) {
        // Same path as the three-argument getHabitStatusList, with mid added as a query value to
        // narrow the list to one member.
        if (callback != null) {
            callback.onStart();
            setSubscribe(mHabitService.getHabitStatusList(id, mid, offset, limit), callback);
        }
    }

    //获取习惯详情
    public static void getHabitStatudDetail(long id, RetrofitCallback<HabitDetail> callback) {
        if (callback != null) {
            callback.onStart();
            // Returns the habit detail model straight from /v1/habits/{id}.
            setSubscribe(mHabitService.getHabitStatudDetail(id), callback);
        }
    }

    //习惯关注
    public static void putHabitFollow(long id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // PUT on /v1/habits/{id}/follow; delHabitFollow below sends DELETE to the same path.
            setSubscribe(mHabitService.putHabitFollow(id), callback);
        }
    }


    //取消习惯关注
    public static void delHabitFollow(@Path("id") long id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // DELETE on the follow path that putHabitFollow sets with PUT.
            setSubscribe(mHabitService.delHabitFollow(id), callback);
        }
    }

    //习惯详情日历
    public static void getHabitRecordsCalendar(long mid, long habitId, long start, long end, RetrofitCallback<HabitRecordCalendarResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // start and end are passed through as the start_time and end_time query values with no
            // conversion.
            setSubscribe(mHabitService.getHabitRecordsCalendar(mid, habitId, start, end), callback);
        }
    }

    /**
     * Short form that sends 0 for both start_time and end_time rather than omitting them.
     */
    public static void getHabitRecordsCalendar(long mid, long habitId, RetrofitCallback<HabitRecordCalendarResponse> callback) {
        if (callback != null) {
            callback.onStart();
            setSubscribe(mHabitService.getHabitRecordsCalendar(mid, habitId, 0, 0), callback);
        }
    }

    //发布习惯记录
    public static Call<AddStatusResponse> pubHabitRecord(PostFeedStatus.FeedType feedType, long habitId, String content, final List<String> imageUrl, SyncModel syncModel) {
        Map<String, String> object = new HashMap<>();
        // The feed type is sent as its numeric type field in text form.
        object.put("type", String.valueOf(feedType.type));
        object.put("content", content);

        // campus_id is added only when a SyncModel is given; with null it is left out of the body
        // entirely.
        if (syncModel != null) {
            object.put("campus_id", syncModel.getSyncCampusId() + "");
        }

        // album is added only when the image list holds entries, joined into one string by
        // ImageUrlUtils.arrayString.
        if (!ArrayUtils.isEmpty(imageUrl)) {
            object.put("album", ImageUrlUtils.arrayString(imageUrl));
        }
        // The habit id goes under the key id, always present.
        object.put("id", String.valueOf(habitId));
        // oid is added only for a non-null SyncModel whose club id is not 0, e.g. club id 0 leaves
        // oid out; getSyncClub() must be non-null whenever syncModel is, or this line throws.
        if (syncModel != null && syncModel.getSyncClub().getId() != 0) {
            object.put("oid", syncModel.getSyncClub().getId() + "");
        }
        // The map is converted to a request body by the same getRequestBody helper the
        // callback-based methods use.
        return mHabitService.pubHabitRecord(Retrofit2Component.getRequestBody(object));
    }


    //社团转发习惯列表
    public static void getHabitRecordSyncClubList(long habitId, long offset, long limit, RetrofitCallback<HabitRecordSyncClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Paged GET of /v1/habits/{hid}/organizations with habitId as hid.
            setSubscribe(mHabitService.getHabitRecordSyncClubList(habitId, offset, limit), callback);
        }
    }

    //习惯签到
    public static void postHabitSign(long id, RetrofitCallback<HabitSignModel> callback) {
        if (callback != null) {
            callback.onStart();
            // POST with no body to /v1/habits/{id}/sign; the response is a HabitSignModel.
            setSubscribe(mHabitService.postHabitSign(id), callback);
        }
    }

    //活跃社团列表
    public static void getActiveClubList(@Path("hid") long habitId, @Query("offset") long offset, @Query("limit") long limit, RetrofitCallback<SimpleClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Forwards to /v1/habits/{hid}/active_organization; the Retrofit annotations on this
            // wrapper's parameters take no part, since only the interface method is parsed by
            // Retrofit.
            setSubscribe(mHabitService.getActiveClubList(habitId, offset, limit), callback);
        }
    }

    //添加习惯
    public static void postHabits(String title, RetrofitCallback<AddStatusResponse> callback) {
        // The new habit is sent as a one-entry map holding only title.
        if (callback != null) {
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            object.put("title", title);
            setSubscribe(mHabitService.postHabits(getRequestBody(object)), callback);
        }
    }


    /**
     * Maps the flags to the habit_status query: inProvince true gives filter "img", false an empty
     * string. STATUS_NEW gives tab "new", STATUS_FOLLOW "follow", and any other value, including
     * null, gives "hot". E.g. (true, STATUS_FOLLOW) requests tab=follow&filter=img.
     */
    public static void getFindHabitsStatus(boolean inProvince, FindStatusType findStatusType, @Query("offset") long offset, @Query("limit") long limit, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            String filter = inProvince ? "img" : "";
            String typeStr = "";
            if (findStatusType == FindStatusType.STATUS_NEW) {
                typeStr = "new";
            } else if (findStatusType == FindStatusType.STATUS_FOLLOW) {
                typeStr = "follow";
            } else {
                typeStr = "hot";
            }
            setSubscribe(mHabitService.getHabitsStatus(typeStr, filter, offset, limit), callback);
        }
    }

    /**
     * Only NEW_ADD sets both tab "new" and filter "img"; every other sort type, including null,
     * sends tab "hot" with an empty filter. An empty string, unlike null, is not dropped by
     * Retrofit, so filter is still sent.
     */
    public static void getHabitsStatusImg(StatusSortMenuListener.StatusSortType type, @Query("offset") long offset, @Query("limit") long limit, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            String filter = "";
            String typeStr = "";
            if (type == StatusSortMenuListener.StatusSortType.NEW_ADD) {
                typeStr = "new";
                filter = "img";
            } else {
                typeStr = "hot";
            }
            setSubscribe(mHabitService.getHabitsStatus(typeStr, filter, offset, limit), callback);
        }
    }

    //动态点赞
    public static void putHabitStatus(long id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // PUT on /v1/habit_status/{id}/hot; deleteHabitStatus removes it with DELETE on the
            // same path.
            setSubscribe(mHabitService.putHabitStatus(id), callback);
        }
    }


    //取消动态点赞
    public static void deleteHabitStatus(long id, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // DELETE counterpart of putHabitStatus on /v1/habit_status/{id}/hot.
            setSubscribe(mHabitService.deleteHabitStatus(id), callback);
        }
    }


    //获取红包列表
    public static void getGiftList(@Query("id") long id, @Query("offset") long offset, @Query("limit") long limit, RetrofitCallback<GiftResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // id fills the habit path of /v1/habits/{id}/red_envelope; offset and limit page the
            // list.
            setSubscribe(mHabitService.getGiftList(id, offset, limit), callback);
        }
    }

    //领取红包
    public static void postGift(@Path("id") long id, RetrofitCallback<HabitGiftResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // POST with no body to the same red_envelope path used for listing.
            setSubscribe(mHabitService.postGift(id), callback);
        }
    }

    /**
     * The only callback wrapper that skips mHabitService: the Observable comes from the
     * PostFeedCache singleton, yet onStart and setSubscribe are used the same way.
     */
    public static void getPostFeedList(long offset, long limit, RetrofitCallback<PostFeedHabitResponse> callback) {
        if (callback != null) {
            callback.onStart();
            setSubscribe(PostFeedCache.getInstance().getPostHabitFeedList(offset, limit), callback);
        }
    }

    //获取动态赞的人
    public static void getStatusLikes(@Query("id") long id, @Query("offset") long offset, @Query("limit") long limit, RetrofitCallback<CommMemberListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Paged list of members who liked the status, from /v1/status/{id}/like.
            setSubscribe(mHabitService.getStatusLikes(id, offset, limit), callback);
        }
    }

    //习惯发帖列表
    public static void getMembersStatusList(long mid, long offset, long limit, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Sends type=1 to /v1/members/{mid}/status; getMembersNiceStatusList uses the same
            // endpoint with 2.
            setSubscribe(mHabitService.getMembersStatusList(mid, 1, offset, limit), callback);
        }
    }

    //习惯发帖列表
    public static void getMembersNiceStatusList(long mid, long offset, long limit, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // Identical to getMembersStatusList except for type=2.
            setSubscribe(mHabitService.getMembersStatusList(mid, 2, offset, limit), callback);
        }
    }

    //获取话题
    public static void getHabitTopic(long mid, RetrofitCallback<TopicModel> callback) {
        if (callback != null) {
            callback.onStart();
            // mid is used as the id path segment of /v1/topics/{id}.
            setSubscribe(mHabitService.getHabitTopic(mid), callback);
        }
    }

    /**
     * Sends module and type as JSON numbers, e.g. module 1 and type 2 give {"module":1,"type":2},
     * to PUT /v1/topics/{id}/status/{oid}. The JSON text goes through the String overload of
     * getRequestBody, unlike the map-based methods.
     */
    public static void putHabitTopic(long id, long oid, int module, int type, RetrofitCallback<TopicModel> callback) {
        if (callback != null) {
            callback.onStart();
            JsonObject json = new JsonObject();
            json.addProperty("module", module);
            json.addProperty("type", type);
            setSubscribe(mHabitService.putHabitTopic(id, oid, getRequestBody(json.toString())), callback);
        }
    }

    /**
     * Retrofit declarations behind mHabitService. Each method returns an rx Observable except
     * pubHabitRecord, which returns a Call. Paths start with a slash, so Retrofit resolves them
     * from the host root of the base URL rather than appending them to any base path.
     */
    protected interface HabitService {

        //院系习惯列表
        @GET("/v1/campus/{id}/habits")
        Observable<DHabitResponse> getCampusHabitList(@Path("id") long id);

        //社团习惯列表
        @GET("/v1/organizations/{id}/habits")
        Observable<DHabitResponse> getClubHabitList(@Path("id") long id);

        //我加入的习惯
        @GET("/v1/members/{id}/followed_habits")
        Observable<ClubHabitReponse> getMembersHabitList(@Path("id") long id, @Query("type") int type, @Query("offset") long offset, @Query("limit") long limit);

        //添加储备的习惯
        @PUT("/v1/members/{id}/followed_habits/{habit_id}")
        Observable<ResultResponse> putMembersHabitList(@Path("id") long id, @Path("habit_id") long habit_id, @Body RequestBody body);


        //我加入的习惯
        @GET("/v1/members/{mid}/followed_habits")
        Observable<UserHabitListResponse> getUserHabitList(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        //我的目标
        @GET("/v1/members/{mid}/targets")
        Observable<HabitTargetResponse> getUserTargetList(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        //获取当情目标详情
        @GET("/v1/habits/{id}/targets")
        Observable<HabitTarget> getUserTarget(@Path("id") long id);

        /**
         * Paged list of challenge members for one target id.
         */
        @GET("/v1/targets/{id}/challenge_members")
        Observable<TargetDetainResponse> getTargetDetainList(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        //获取当情目标详情
        @GET("/v1/targets/{id}")
        Observable<TargetDeatin> getTargetDetain(@Path("id") long id);

        //添加目标
        @POST("/v1/targets")
        Observable<ResultResponse> putTarget(@Body RequestBody body);

        //删除目标
        @DELETE("/v1/targets/{id}")
        Observable<ResultResponse> deleteTarget(@Path("id") long id);

        //用户徽章列表
        @GET("/v1/members/{mid}/habit_badge")
        Observable<HabitBadgeResponse> getUserBadgeList(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        //社团习惯排序
        @PUT("/v1/organizations/{id}/habits")
        Observable<ResultResponse> putClubHabitSort(@Path("id") long id, @Body RequestBody body);

        //院系习惯排序
        @PUT("/v1/campus/{id}/habits")
        Observable<ResultResponse> putCampusHabitSort(@Path("id") long id, @Body RequestBody body);

        //习惯类型列表
        @GET("/v1/habit_categories")
        Observable<CategoryTypeResponse> getHabitTypeList();

        //习惯列表
        @GET("/v1/habits")
        Observable<HabitReponse> getHabitList(@Query("offset") long offset, @Query("limit") long limit, @Query("category_id") long category_id);

        //习惯列表
        @GET("/v1/habits")
        Observable<HabitReponse> getHabitList(@Query("offset") long offset, @Query("limit") long limit, @Query("keywords") String keywords);

        //习惯动态列表
        @GET("/v1/habits/{id}/status")
        Observable<ClubStatusResponse> getHabitStatusList(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        //话题动态列表
        @GET("/v1/topics/{id}/status")
        Observable<ClubStatusResponse> getTopicStatusList(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit, @Query("tab") String tab);

        //习惯动态排行列表
        @GET("/v1/habits/{id}/ranking")
        Observable<HabitRankResponse> getHabitStatusRankList(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        //个人习惯动态列表
        @GET("/v1/habits/{id}/status")
        Observable<ClubStatusResponse> getHabitStatusList(@Path("id") long id, @Query("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        //习惯详情
        @GET("/v1/habits/{id}")
        Observable<HabitDetail> getHabitStatudDetail(@Path("id") long id);

        //习惯关注
        @PUT("/v1/habits/{id}/follow")
        Observable<ResultResponse> putHabitFollow(@Path("id") long id);

        //取消习惯关注
        @DELETE("/v1/habits/{id}/follow")
        Observable<ResultResponse> delHabitFollow(@Path("id") long id);

        //习惯详情日历
        @GET("/v1/members/{mid}/habit_calendar/{hid}")
        Observable<HabitRecordCalendarResponse> getHabitRecordsCalendar(@Path("mid") long mid, @Path("hid") long hid,
                                                                        @Query("start_time") long start, @Query("end_time") long end);

        //社团转发习惯列表
        @GET("/v1/habits/{hid}/organizations")
        Observable<HabitRecordSyncClubListResponse> getHabitRecordSyncClubList(@Path("hid") long hid, @Query("offset") long offset,
                                                                               @Query("limit") long limit);

        //习惯签到
        @POST("/v1/habits/{id}/sign")
        Observable<HabitSignModel> postHabitSign(@Path("id") long id);

        /**
         * The only declaration returning a Call, so Retrofit does not wrap it in an Observable and
         * pubHabitRecord can hand it back unexecuted.
         */
        @POST("/v1/status")
        Call<AddStatusResponse> pubHabitRecord(@Body RequestBody jsonObject);


        /**
         * Paged list of active organizations for one habit, with the habit id as hid.
         */
        @GET("/v1/habits/{hid}/active_organization")
        Observable<SimpleClubListResponse> getActiveClubList(@Path("hid") long hid, @Query("offset") long offset,
                                                             @Query("limit") long limit);


        /**
         * This path keeps a trailing slash, so the request goes to /v1/habits/ exactly.
         */
        @POST("/v1/habits/")
        Observable<AddStatusResponse> postHabits(@Body RequestBody body);


        /**
         * Shared by getFindHabitsStatus and getHabitsStatusImg, which differ only in how they pick
         * the tab and filter strings.
         */
        @GET("/v1/habit_status")
        Observable<ClubStatusResponse> getHabitsStatus(@Query("tab") String type, @Query("filter") String filter, @Query("offset") long offset, @Query("limit") long limit);

        //动态点赞
        @PUT("/v1/habit_status/{id}/hot")
        Observable<ResultResponse> putHabitStatus(@Path("id") long id);

        //取消动态点赞
        @DELETE("/v1/habit_status/{id}/hot")
        Observable<ResultResponse> deleteHabitStatus(@Path("id") long id);

        //获取红包列表
        @GET("/v1/habits/{id}/red_envelope")
        Observable<GiftResponse> getGiftList(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        //领取红包
        @POST("/v1/habits/{id}/red_envelope")
        Observable<HabitGiftResponse> postGift(@Path("id") long id);

        //获取动态赞的人
        @GET("/v1/status/{id}/like")
        Observable<CommMemberListResponse> getStatusLikes(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        //习惯发帖列表
        @GET("/v1/members/{mid}/status")
        Observable<ClubStatusResponse> getMembersStatusList(@Path("mid") long mid, @Query("type") int type, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * Single topic lookup by id, with the response decoded as TopicModel.
         */
        @GET("/v1/topics/{id}")
        Observable<TopicModel> getHabitTopic(@Path("id") long id);

        /**
         * Both id and oid are path segments; the body carries the module and type JSON built by
         * putHabitTopic.
         */
        @PUT("/v1/topics/{id}/status/{oid}")
        Observable<TopicModel> putHabitTopic(@Path("id") long id, @Path("oid") long oid, @Body RequestBody body);

    }
}
