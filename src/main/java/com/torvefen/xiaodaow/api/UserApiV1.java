/*
 * Wraps the app's member, organization, activity, feedback, notice and transaction HTTP endpoints
 * in static methods that build request parameters and start a Retrofit call. The nested
 * UserMemberService interface declares the endpoints, and all wrappers share the static
 * mUserService proxy built from it. A typical wrapper does nothing when its callback is null.
 * Otherwise it calls rc.onStart, assembles path and query values, form fields or a string map
 * turned into a RequestBody, and hands the resulting Observable and the callback to
 * Retrofit2Component.setSubscribe, so results arrive through the callback rather than as a return
 * value. Several wrappers read the signed-in member id from AccountManager's cached user info, so
 * a user must be logged in before they are called.
 */
package com.torvefen.xiaodaow.api;

import android.os.Build;

import com.google.gson.JsonObject;
import com.torvefen.library.utils.DensityUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ClubTypeListResponse;
import com.torvefen.xiaodaow.model.domain.CommMemberListResponse;
import com.torvefen.xiaodaow.model.domain.CountResponse;
import com.torvefen.xiaodaow.model.domain.EnrollmentListResponse;
import com.torvefen.xiaodaow.model.domain.GuestInfosResponse;
import com.torvefen.xiaodaow.model.domain.InformationResponse;
import com.torvefen.xiaodaow.model.domain.OrganizationListResponse;
import com.torvefen.xiaodaow.model.domain.PartTimeListResponse;
import com.torvefen.xiaodaow.model.domain.ProjectListResponse;
import com.torvefen.xiaodaow.model.domain.RCUserInfoResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserCountInfoResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.newmodel.domain.ActivityListResponse;
import com.torvefen.xiaodaow.newmodel.domain.MyActivityReplyResponse;
import com.torvefen.xiaodaow.newmodel.domain.SearchAdminMember;
import com.torvefen.xiaodaow.newmodel.domain.SelfMoneyResponse;
import com.torvefen.xiaodaow.ui.fragment.personal.MyPeoplesFragment;
import com.torvefen.xiaodaow.ui.fragment.personal.money.MessageType;
import com.torvefen.xiaodaow.utils.AppUtils;
import com.torvefen.xiaodaow.utils.NetworkUtils;

import io.rong.common.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds only static members and is final, so callers use the static wrappers directly and never
 * create or subclass it.
 */
public final class UserApiV1 {
    /**
     * Created once, when the class is first loaded, by Retrofit2Component.buildMyService, and
     * shared by every wrapper below. Because it is static and package-visible, code in this
     * package can call it directly, which skips the rc.onStart step the wrappers perform.
     */
    static UserMemberService mUserService = Retrofit2Component.buildMyService(UserMemberService.class);

    public interface UserMemberService {
        /**
         * Uses the same GET path as getLoginAccountInfo below. The two differ only in the class
         * the response is parsed into and in the embed value the wrappers pass: getMeData sends
         * "count".
         */
        @GET("/v1/members/{mid}")
        Observable<UserCountInfoResponse> getMeData(@Path("mid") long mid, @Query("embed") String embed);

        @GET("/v1/members/{mid}")
        Observable<UserInfoResponse> getLoginAccountInfo(@Path("mid") long mid, @Query("embed") String embed);

        /**
         * modifyPassword, bindPhone, modifyPrivacy and perfectInfo all PUT to this same member
         * path. Only the body differs, so the keys a wrapper puts into its map decide which member
         * fields the request carries.
         */
        @PUT("/v1/members/{mid}")
        Observable<ResultResponse> modifyPassword(@Path("mid") long mid, @Body RequestBody map);

        @PUT("/v1/members/{mid}")
        Observable<ResultResponse> bindPhone(@Path("mid") long mid, @Body RequestBody map);

        @PUT("/v1/members/{mid}")
        Observable<ResultResponse> modifyPrivacy(@Path("mid") long mid, @Body RequestBody map);

        @PUT("/v1/members/{mid}")
        Observable<ResultResponse> perfectInfo(@Path("mid") long mid, @Body RequestBody map);

        @GET("/v1/members/{mid}/update_school")
        Observable<CountResponse> getModifySchoolActionCount(@Path("mid") long mid);

        /**
         * Paged by the offset and limit query values; the wrapper getClubUsers passes both through
         * unchanged.
         */
        @GET("/v1/organizations/{oid}/subscribe_member")
        Observable<CommMemberListResponse> getClubUsers(@Path("oid") long oid, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * searchClassmates and searchAdminPeople hit the same GET /v1/members search with the same
         * parameters, and differ only in the response class used to parse the result.
         */
        @GET("/v1/members")
        Observable<CommMemberListResponse> searchClassmates(@Query(value = "keywords") String keywords, @Query("embed") String embeds, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members")
        Observable<SearchAdminMember> searchAdminPeople(@Query(value = "keywords") String keywords, @Query("embed") String embeds, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{mid}/friends")
        Observable<CommMemberListResponse> getMyFriends(@Path("mid") long mid, @Query(value = "embed") String embeds, @Query("offset") long offset, @Query("limit") long limit, @Query(value = "keywords") String keywords);

        @GET("/v1/members/{mid}/blocks")
        Observable<CommMemberListResponse> getMyBlocks(@Path("mid") long mid, @Query("embed") String embeds, @Query("offset") long offset, @Query("limit") long limit, @Query(value = "keywords") String keywords);

        @GET("/v1/members/{mid}/followers")
        Observable<CommMemberListResponse> getMyFans(@Path("mid") long mid, @Query("embed") String embeds, @Query("offset") long offset, @Query("limit") long limit, @Query(value = "keywords") String keywords);

        @GET("/v1/members/{mid}/following")
        Observable<CommMemberListResponse> getMyfollowings(@Path("mid") long mid, @Query("embed") String embeds, @Query("offset") long offset, @Query("limit") long limit, @Query(value = "keywords") String keywords);

        /**
         * The member being remarked is the vid path segment, and the body carries the remark text
         * that remarkMember puts under the "remark" key.
         */
        @PUT("/v1/members/{mid}/remark/{vid}")
        Observable<ResultResponse> remarkMember(@Path("mid") long mid, @Path("vid") long vid, @Body RequestBody constant);

        /**
         * Following and blocking each use PUT to add and DELETE on the identical path to remove,
         * so the HTTP verb alone chooses the action.
         */
        @PUT("/v1/members/{mid}/following/{id}")
        Observable<ResultResponse> followPeople(@Path("mid") long mid, @Path("id") long id);

        @DELETE("/v1/members/{mid}/following/{id}")
        Observable<ResultResponse> unfollowPeople(@Path("mid") long mid, @Path("id") long id);

        @PUT("/v1/members/{mid}/blocks/{id}")
        Observable<ResultResponse> blockPeople(@Path("mid") long mid, @Path("id") long id);

        @DELETE("/v1/members/{mid}/blocks/{id}")
        Observable<ResultResponse> unblockPeople(@Path("mid") long mid, @Path("id") long id);

        @GET("/v1/activities/{aid}/enrolls")
        Observable<EnrollmentListResponse> getSignupMembers(@Path("aid") long activityId, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * The body carries the decision fields that SignUpMembersAccept builds. The activity id
         * and the enrollment id both go in the path.
         */
        @PUT("/v1/activities/{aid}/enrolls/{eid}")
        Observable<ResultResponse> SignUpMembersAccept(@Path("aid") long activityId,
                                                    @Path("eid") long eid,
                                                    @Body RequestBody map);

        /**
         * The type query is always 3 when called through getJoinOrganizes.
         */
        @GET("/v1/members/{mid}/join_organizations")
        Observable<OrganizationListResponse> getJoinOrganizeList(@Path("mid") long mid, @Query("type") int type, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{mid}/followed_organizations")
        Observable<OrganizationListResponse> getSubscribeOrganizeList(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{mid}/replies")
        Observable<MyActivityReplyResponse> getMemberRepliesList(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{mid}/hosts")
        Observable<ActivityListResponse> getMemberHostsList(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{mid}/wishes")
        Observable<ActivityListResponse> getMemberWishes(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{mid}/joins")
        Observable<ActivityListResponse> getMemberJoins(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{mid}/attentions")
        Observable<ActivityListResponse> getMemberAttentions(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        @GET("/v1/members/{mid}/practices")
        Observable<PartTimeListResponse> getMemberPractices(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        @FormUrlEncoded
        @POST("/v1/members/{mid}/practices")
        Observable<ResultResponse> postMemberPractices(@Path("mid") long mid,
                                                       @Field("company") String company,
                                                       @Field("content") String content,
                                                       @Field("begin") long begin,
                                                       @Field("end") long end);

        @PUT("/v1/members/{mid}/practices/{id}")
        Observable<ResultResponse> putMemberPractices(@Path("mid") long mid,
                                                      @Path("id") long id,
                                                      @Body RequestBody map);

        @DELETE("/v1/members/{mid}/practices/{id}")
        Observable<ResultResponse> deleteMemberPractices(@Path("mid") long mid, @Path("id") long id);

        @GET("/v1/members/{mid}/experiences")
        Observable<ProjectListResponse> getMemberExperiences(@Path("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

        /**
         * Same form-field shape as the practices POST, except that the text field is named title
         * instead of company.
         */
        @FormUrlEncoded
        @POST("/v1/members/{mid}/experiences")
        Observable<ResultResponse> postMemberExperiences(@Path("mid") long mid,
                                                         @Field("title") String title,
                                                         @Field("content") String content,
                                                         @Field("begin") long begin,
                                                         @Field("end") long end);

        @PUT("/v1/members/{mid}/experiences/{id}")
        Observable<ResultResponse> putMemberExperiences(@Path("mid") long mid,
                                                        @Path("id") long id,
                                                        @Body RequestBody map);

        @DELETE("/v1/members/{mid}/experiences/{id}")
        Observable<ResultResponse> deleteMemberExperiences(@Path("mid") long mid, @Path("id") long id);

        @GET("/v1/organizations")
        Observable<OrganizationListResponse> searchOrganizeList(@Query(value = "keywords") String keywords,
                                                                @Query("offset") long offset,
                                                                @Query("limit") long limit);

        /**
         * The code query is optional. The two-argument dismissOrganize overload passes null, and
         * Retrofit then omits the parameter from the URL.
         */
        @DELETE("/v1/organizations/{oid}")
        Observable<ResultResponse> dismissOrganize(@Path("oid") long oid, @Query("code") String code);

        /**
         * The parameter named sub_type fills the "type" query and sub_type2 fills "sub_type". Both
         * wrappers pass 3 as the first value.
         */
        @GET("/v1/organization_categories")
        Observable<ClubTypeListResponse> getClubTypeList(@Query("type") int sub_type, @Query("sub_type") int sub_type2);

        @FormUrlEncoded
        @POST("/v1/feedbacks")
        Observable<ResultResponse> feedback(@Field("agent") String agent,
                                            @Field("content") String content,
                                            @Field("network") String network,
                                            @Field("os") String os,
                                            @Field("device_id") String device_id,
                                            @Field("qq") String qq,
                                            @Field("screen") String screen,
                                            @Field("email") String email,
                                            @Field("title") String title);

        @GET("/v1/cards")
        Observable<InformationResponse> getInformationList(@Query(value = "offset") long offset, @Query(value = "limit") long limit);

        /**
         * Returns the raw response text as a String rather than a parsed model, so parsing the
         * notice data is left to whoever receives the callback.
         */
        @GET("/v1/members/{mid}/notices")
        Observable<String> getNoticeList(@Path("mid") long mid, @Query(value = "offset") long offset, @Query(value = "limit") long limit);

        @DELETE("/v1/members/{mid}/notices")
        Observable<ResultResponse> cleanNoticeList(@Path("mid") long mid);

        @GET("/v1/guests/{id}")
        Observable<GuestInfosResponse> getGuestsInfo(@Path("id") long id);

        /**
         * The type query is 1 when called from getUserInfoList and 2 from getGroupInfoList;
         * username is passed through unchanged.
         */
        @GET("/v1/users")
        Observable<RCUserInfoResponse> getUserInfoList(@Query("type") int type, @Query(value = "username") String username);

        @GET("/v1/members/{mid}/transactions")
        Observable<SelfMoneyResponse> getUserTransactions(@Path("mid") long mid, @Query("offset") long offset, @Query(value = "limit") long limit);

        /**
         * Shared by postUserDCoin and postUserCash. Only the keys they put into the body differ.
         */
        @POST("/v1/members/{mid}/transactions")
        Observable<ResultResponse> postUserTransactions(@Path("mid") long mid, @Body RequestBody map);

        @GET
        Observable<String> routeGetRequest(@Url() String url);

        @POST
        Observable<ResultResponse> routePostRequest(@Url() String url, @Body RequestBody data);

        @PUT
        Observable<ResultResponse> routePutRequest(@Url() String url, @Body RequestBody data);
    }

    /**
     * Passes embed "count" for the given member. When rc is null it returns at once, without
     * calling onStart or sending anything.
     */
    public static void getMeData(long mid,final RetrofitCallback<UserCountInfoResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getMeData(mid,"count"),rc);
        }
    }

    public static void getLoginAccountInfo(final long id, final RetrofitCallback<UserInfoResponse> rc){
        if (rc != null ){
            rc.onStart();
            // The embed value "album,count,relation" requests those three parts together in one
            // response, parsed as UserInfoResponse.
            Retrofit2Component.setSubscribe(mUserService.getLoginAccountInfo(id, "album,count,relation"), rc );
        }
    }

    /**
     * Refreshes the cached account in the background, with no caller callback. The id comes from
     * AccountManager's current user, so getUserInfo() must return a non-null user or the call
     * fails before any request is built.
     */
    public static  void getLoginAccountInfoCache(){
        Retrofit2Component.setSubscribe(mUserService.getLoginAccountInfo(AccountManager.getInstance().getUserInfo().getId(),
                "album"), new RetrofitCallback<UserInfoResponse>() {
            @Override
            protected void onSuccess(UserInfoResponse response) throws Exception {
                // The cache is overwritten only when a response object arrives. A CacheException
                // from saveUserInfo is caught and dropped, so a failed write leaves the previous
                // cached account in place.
                if (response!=null){
                    try {
                        AccountManager.getInstance().saveUserInfo(response);
                    } catch (CacheException e) {
                    }
                }
            }

            // Network failures are ignored, so the cached account keeps whatever value it had
            // before.
            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * The old and new passwords each pass through StringUtils.digestMD5 before they go into the
     * map, under "old_password" and "password". The map then becomes the body of the member PUT.
     */
    public static void modifyPassword(final long id, String oldpwd, String newpwd, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();

            Map<String, String >  payerReg = new HashMap<>();
            payerReg.put("old_password", StringUtils.digestMD5(oldpwd));
            payerReg.put("password", StringUtils.digestMD5(newpwd));
            Retrofit2Component.setSubscribe(mUserService.modifyPassword(id, Retrofit2Component.getRequestBody(payerReg)), rc);
        }
    }

    /**
     * Builds username (the phone argument), code and a digested password, then sends them through
     * the modifyPassword service method. That method declares the same PUT path as bindPhone, so
     * the request is the same one bindPhone would produce.
     */
    public static void bindPhone(final long id, String phone,String code,String newpwd, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();

            Map<String, String >  payerReg = new HashMap<>();
            payerReg.put("username",phone);
            payerReg.put("code",code);
            payerReg.put("password", StringUtils.digestMD5(newpwd));
            Retrofit2Component.setSubscribe(mUserService.modifyPassword(id, Retrofit2Component.getRequestBody(payerReg)), rc);
        }
    }

    public static void modifyPrivacy(final long id, final int privacy, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Map<String, String >  payerReg = new HashMap<>();
            // The int is stored as text by concatenation, so privacy 1 is sent as "1".
            payerReg.put("privacy", "" + privacy);
            Retrofit2Component.setSubscribe(mUserService.modifyPrivacy(id, Retrofit2Component.getRequestBody(payerReg)), rc);
        }
    }

    public static void remarkMember(final long mid, final long vid, String remarkname, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Map<String, String >  payerReg = new HashMap<>();
            // A null remarkname is stored in the map as a null value. What getRequestBody then
            // sends for it depends on that helper.
            payerReg.put("remark", remarkname);
            Retrofit2Component.setSubscribe(mUserService.remarkMember(mid, vid, Retrofit2Component.getRequestBody(payerReg)), rc);
        }
    }

    /**
     * Each argument becomes one string entry in the PUT body. path is sent under "logo" and
     * profession under "major".
     */
    public static void perfectInfo(final long id, String company, int identity, String job, String path, Long school, int sex,
                                   String profession, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Map<String, String >  payerReg = new HashMap<>();
            payerReg.put("company", company);
            // Numbers are turned into text by concatenation: identity 2 becomes "2" and sex 1
            // becomes "1". school is a boxed Long, so a null school becomes the four-letter text
            // "null" rather than being left out.
            payerReg.put("identity", "" + identity);
            payerReg.put("job", job);
            payerReg.put("logo", path);
            payerReg.put("school", "" + school);
            payerReg.put("sex", "" + sex);
            payerReg.put("major", profession);
            Retrofit2Component.setSubscribe(mUserService.perfectInfo(id, Retrofit2Component.getRequestBody(payerReg)), rc);
        }
    }

    /**
     * Sends the caller's map unchanged as the body of the signed-in member's PUT, so the caller
     * decides which fields change. The id is read from AccountManager at call time.
     */
    public static void modifyPersonInfo(Map<String, String> map, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.perfectInfo(AccountManager.getInstance().getUserInfo().getId(),
                    Retrofit2Component.getRequestBody(map)), rc);
        }
    }
    /**
     * Overload that changes only the background, sending a single "bgimg" entry for the signed-in
     * member.
     */
    public static void modifyPersonInfo(String background, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Map<String, String >  payerReg = new HashMap<>();
            payerReg.put("bgimg", background);
            Retrofit2Component.setSubscribe(mUserService.perfectInfo(AccountManager.getInstance().getUserInfo().getId(),
                    Retrofit2Component.getRequestBody(payerReg)), rc);
        }
    }
    public static void getModifySchoolActionCount(long id, final RetrofitCallback<CountResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getModifySchoolActionCount(id), rc);
        }
    }
    public static void getClubUsers(long oid, long offset, long limit, final RetrofitCallback<CommMemberListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getClubUsers(oid, offset,limit), rc);
        }
    }

    /**
     * 搜索同学
     */
    public static void searchClassmates(String keywords, long offset, long limit, final RetrofitCallback<CommMemberListResponse> rc){
        if (rc != null ){
            rc.onStart();
            // Asks the server to embed "relation,school" in each result.
            Retrofit2Component.setSubscribe(mUserService.searchClassmates(keywords, "relation,school", offset, limit), rc);
        }
    }

    public static void searchAdminPeople(String keywords, long offset, long limit, final RetrofitCallback<SearchAdminMember> rc){
        if (rc != null ){
            rc.onStart();
            // Same request as searchClassmates, including the embed value, but the result is
            // parsed as SearchAdminMember.
            Retrofit2Component.setSubscribe(mUserService.searchAdminPeople(keywords,"relation,school", offset, limit), rc);
        }
    }


    /**
     * Picks the endpoint from the RelationType: friend goes to friends, attention to following,
     * fans to followers, and any other value goes to blocks. The else branch also catches a null
     * type, because every == comparison fails and the blocks list is requested.
     */
    public static void getMyRelationMembers(long memberId, MyPeoplesFragment.RelationType type, long offset, long limit, String keywords,
                                               final RetrofitCallback<CommMemberListResponse> rc){
        if (rc != null ){
            rc.onStart();
            if (type == MyPeoplesFragment.RelationType.friend) {
                Retrofit2Component.setSubscribe(mUserService.getMyFriends(memberId, "school", offset, limit, keywords), rc);
            }else if (type == MyPeoplesFragment.RelationType.attention) {
                Retrofit2Component.setSubscribe(mUserService.getMyfollowings(memberId,"school", offset, limit, keywords), rc);
            }else if (type == MyPeoplesFragment.RelationType.fans){
                // Only the followers list asks for "relation,school". Friends, following and
                // blocks embed "school" alone.
                Retrofit2Component.setSubscribe(mUserService.getMyFans(memberId,"relation,school", offset, limit, keywords), rc);
            }
            else {
                Retrofit2Component.setSubscribe(mUserService.getMyBlocks(memberId,"school", offset, limit,keywords), rc);
            }
        }
    }

    /**
     * me fills the acting-member path segment and mid the target. isFollow true sends a PUT to
     * following/{mid}; false sends a DELETE to the same path.
     */
    public static void DofollowPeople(final long me, final long mid, boolean isFollow,
                                   final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            if (isFollow) {
                Retrofit2Component.setSubscribe(mUserService.followPeople(me, mid), rc);
            } else {
                Retrofit2Component.setSubscribe(mUserService.unfollowPeople(me, mid), rc);
            }
        }
    }


    /**
     * Same pattern as DofollowPeople on the blocks path: isBlock true adds the block with PUT,
     * false removes it with DELETE.
     */
    public static void DoblockPeople(final long me, final long mid, boolean isBlock,
                                     final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            if (isBlock) {

                Retrofit2Component.setSubscribe(mUserService.blockPeople(me, mid), rc);
            } else {

                Retrofit2Component.setSubscribe(mUserService.unblockPeople(me, mid), rc);
            }
        }
    }

    public static void getSignupMembers(long aid, long offset, long limit, final RetrofitCallback<EnrollmentListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getSignupMembers(aid, offset, limit), rc);
        }
    }

    /**
     * Records a decision on one enrollment and optionally sends a text message about it.
     */
    public static void SignUpMembersAccept(final long aid, long eid, String content,boolean isSendsms,boolean ispass,
                                           final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Map<String, String >  payerReg = new HashMap<>();
            payerReg.put("content",content);
            // The booleans are turned into the server's codes. For example, isSendsms false and
            // ispass true give is_sms "0" and type "pass"; ispass false gives "refuse".
            payerReg.put("is_sms",isSendsms ? "1":"0");
            payerReg.put("type",ispass ? "pass" : "refuse");
            Retrofit2Component.setSubscribe(mUserService.SignUpMembersAccept(aid, eid, Retrofit2Component.getRequestBody(payerReg)), rc);
        }
    }


    /**
     * 获取用户已加入社团
     */
    public static void getJoinOrganizes(long mid, long offset, long limit, final RetrofitCallback<OrganizationListResponse> rc){
        if (rc != null ){
            rc.onStart();
            // The type query is always 3 here; callers cannot choose another value through this
            // wrapper.
            Retrofit2Component.setSubscribe(mUserService.getJoinOrganizeList(mid, 3,offset, limit), rc);
        }
    }

    /**
     * 获取用户关注的社团
     */
    public static void getSubscribeOrganizeList(long mid, long offset, long limit, final RetrofitCallback<OrganizationListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getSubscribeOrganizeList(mid,offset, limit), rc);
        }
    }

    public static void getMemberRepliesList(long mid, long offset, long limit, final RetrofitCallback<MyActivityReplyResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getMemberRepliesList(mid, offset, limit), rc);
        }
    }

    public static void getMemberHostsList(long mid, long offset, long limit, final RetrofitCallback<ActivityListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getMemberHostsList(mid, offset, limit), rc);
        }
    }

    public static void getMemberWishes(long mid, long offset, long limit, final RetrofitCallback<ActivityListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getMemberWishes(mid, offset, limit), rc);
        }
    }

    public static void getMemberJoins(long mid, long offset, long limit, final RetrofitCallback<ActivityListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getMemberJoins(mid, offset, limit), rc);
        }
    }
    public static void getMemberAttentions(long mid, long offset, long limit, final RetrofitCallback<ActivityListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getMemberAttentions(mid, offset, limit), rc);
        }
    }

    public static void getMemberPractices(long mid, long offset, long limit, final RetrofitCallback<PartTimeListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getMemberPractices(mid, offset, limit), rc);
        }
    }

    public static void postMemberPractices(final long mid, String name, String content, long beginTime, long endTime,
                                           final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            // The name argument is sent as the "company" form field. beginTime and endTime go as
            // begin and end.
            Retrofit2Component.setSubscribe(mUserService.postMemberPractices(mid, name, content, beginTime, endTime), rc);
        }
    }

    public static void putMemberPractices(final long mid, long id, String company, String content, long beginTime, long endTime,
                                           final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            // The update sends all four fields in every call. Times are turned into decimal text
            // by concatenation, so beginTime 1500 becomes "1500".
            Map<String, String> object = new HashMap<>();
            object.put("company", company);
            object.put("content", content);
            object.put("begin", "" + beginTime);
            object.put("end", "" + endTime);
            Retrofit2Component.setSubscribe(mUserService.putMemberPractices(mid, id, Retrofit2Component.getRequestBody(object)), rc);
        }
    }

    public static void deleteMemberPractices(final long mid, long id,
                                              final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.deleteMemberPractices(mid, id), rc);
        }
    }

    public static void getMemberExperiences(long mid, long offset, long limit, final RetrofitCallback<ProjectListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getMemberExperiences(mid, offset, limit), rc);
        }
    }

    public static void postMemberExperiences(final long mid, String name, String content, long beginTime, long endTime,
                                           final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            // The name argument is sent as the "title" form field.
            Retrofit2Component.setSubscribe(mUserService.postMemberExperiences(mid, name, content, beginTime, endTime), rc);
        }
    }

    public static void putMemberExperiences(final long mid, long id, String title, String content, long beginTime, long endTime,
                                          final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            // Same four-key update as putMemberPractices, with "title" in place of "company".
            Map<String, String> object = new HashMap<>();
            object.put("title", title);
            object.put("content", content);
            object.put("begin", "" + beginTime);
            object.put("end", "" + endTime);
            Retrofit2Component.setSubscribe(mUserService.putMemberExperiences(mid, id, Retrofit2Component.getRequestBody(object)), rc);
        }
    }

    public static void deleteMemberExperiences(final long mid, long id,
                                             final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.deleteMemberExperiences(mid, id), rc);
        }
    }

    public static void searchOrganizeList(String keywords, long offset, long limit, final RetrofitCallback<OrganizationListResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.searchOrganizeList(keywords, offset, limit), rc);
        }
    }

    public static void dismissOrganize(long aid, final RetrofitCallback<ResultResponse> rc){
        // Delegates with a null code, so the request carries no code query at all.
        dismissOrganize(aid, null, rc);
    }

    public static void dismissOrganize(long aid, String code, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            Retrofit2Component.setSubscribe(mUserService.dismissOrganize(aid, code), rc);
        }
    }

    public static void getClubTypeList(int subtype, final RetrofitCallback<ClubTypeListResponse> rc){
        if (rc != null ){
            rc.onStart();
            // Passes a fixed 3 as the "type" query and the caller's subtype as "sub_type".
            Retrofit2Component.setSubscribe(mUserService.getClubTypeList(3, subtype), rc);
        }
    }
    public static void getHomeRankClubTypeList( final RetrofitCallback<ClubTypeListResponse> rc){
        if (rc != null ){
            rc.onStart();
            // Same request as getClubTypeList with the sub_type fixed at 2.
            Retrofit2Component.setSubscribe(mUserService.getClubTypeList(3, 2), rc);
        }
    }


    /**
     * 以 JSON 请求体向指定地址发送 POST 请求
     */
    public static void routePostRequest(String url, JSONObject data, final RetrofitCallback<ResultResponse> rc) throws UnsupportedEncodingException {
        if (rc != null ){
            rc.onStart();
            // Copies each key of the org.json object into a Gson JsonObject as a string property.
            // Android's JSONObject.getString coerces non-string values, so {"n":5} is sent as
            // {"n":"5"} and a nested object is sent as its JSON text in a string.
            JsonObject payerReg = new JsonObject();
            // data must be non-null. A null data throws a NullPointerException here, after
            // rc.onStart has already run.
            Iterator<String> iterator= data.keys();
            // A JSONException ends the loop early. The keys copied before it stay in payerReg, and
            // that partly filled body is still sent.
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = data.getString(key);
                    payerReg.addProperty(key,value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Builds the JSON body by hand with an application/json UTF-8 media type instead of
            // going through Retrofit2Component.getRequestBody.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    payerReg.toString());
            Retrofit2Component.setSubscribe(mUserService.routePostRequest(url,requestBody), rc);
        }
    }

    /**
     * 向指定地址发送 GET 请求
     */
    public static void routeGetRequest(String url,  final RetrofitCallback<String> rc) {
        if (rc != null ){
            rc.onStart();
            // The callback receives the raw response text as a String.
            Retrofit2Component.setSubscribe(mUserService.routeGetRequest(url), rc);
        }
    }

    /**
     * Same key-by-key string copy and the same early exit on JSONException as routePostRequest,
     * but it sends a PUT and declares no checked exception.
     */
    public static void routePutRequest(String url, JSONObject data, final RetrofitCallback<ResultResponse> rc) {
        if (rc != null ){
            rc.onStart();
            JsonObject payerReg = new JsonObject();
            Iterator<String> iterator = data.keys();
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value =data.getString(key);
                    payerReg.addProperty(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    payerReg.toString());
            Retrofit2Component.setSubscribe(mUserService.routePutRequest(url,requestBody), rc);
        }
    }

    public static void feedback(String title, String content, String contact, String qq,
                                final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();

            // Screen size, network type and device id are gathered at call time from the
            // application context, so they describe the device at the moment feedback is sent.
            String screen = DensityUtils.getScreenSize(AppStructure.getInstance().getContext());
            String networkType = NetworkUtils.GetNetworkType();
            String device_id = DeviceUtils.getDeviceId(AppStructure.getInstance().getContext());
            // Joins three platform build fields with hyphens, giving text of the form
            // BRAND-MODEL-MANUFACTURER.
            String agent = Build.BRAND + "-" + Build.MODEL + "-" + Build.MANUFACTURER;

            // The arguments are positional and must follow the service order: agent, content,
            // network, os, device_id, qq, screen, email, title. The contact argument fills email.
            // Swapping two String arguments still compiles but sends the values under the wrong
            // field names.
            Retrofit2Component.setSubscribe(mUserService.feedback(agent, content, networkType,
                    AppUtils.getOSInfo(), device_id, qq, screen, contact, title),rc);
        }
    }

    public static void getInformationList(long offset, long limit, final RetrofitCallback<InformationResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getInformationList(offset, limit),rc);
        }
    }

    public static void getNoticeList(long mid, long offset, long limit, final RetrofitCallback<String> rc){
        if (rc != null ){
            rc.onStart();
            // The callback is typed to String because the service returns the notice list as raw
            // text.
            Retrofit2Component.setSubscribe(mUserService.getNoticeList(mid, offset, limit),rc);
        }
    }

    public static void cleanNoticeList(long mid, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.cleanNoticeList(mid),rc);
        }
    }

    public static void getGuestsInfo(long id, final RetrofitCallback<GuestInfosResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getGuestsInfo(id),rc);
        }
    }

    public static void getUserInfoList(@Query(value = "username") String username,final RetrofitCallback<RCUserInfoResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getUserInfoList(1, username),rc);
        }
    }

    /**
     * Same user lookup endpoint with type fixed at 2.
     */
    public static void getGroupInfoList(@Query(value = "username") String username,final RetrofitCallback<RCUserInfoResponse> rc){
        if (rc != null ){
            rc.onStart();
            Retrofit2Component.setSubscribe(mUserService.getUserInfoList(2, username),rc);
        }
    }

    public static void getUserTransactions(long offset, long limit, final RetrofitCallback<SelfMoneyResponse> rc){
        if (rc != null ){
            rc.onStart();
            // The member id is read from AccountManager's cached user, so a user must be signed
            // in. offset and limit are passed through unchanged.
            Retrofit2Component.setSubscribe(mUserService.getUserTransactions(AccountManager.getInstance().getUserInfo().getId(), offset, limit), rc);
        }
    }

    /**
     * Posts a transaction with code set to orderId, type set to the MessageType's type value, and
     * money as text. String.valueOf on a double always gives a decimal point, so 10 is sent as
     * "10.0" and 12.5 as "12.5".
     */
    public static void postUserDCoin(MessageType type, double money, String orderId, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Map<String,String> data = new HashMap<>();
            data.put("code",orderId);
            data.put("type",String.valueOf(type.type));
            data.put("money",String.valueOf(money));
            Retrofit2Component.setSubscribe(mUserService.postUserTransactions(AccountManager.getInstance().getUserInfo().getId(), Retrofit2Component.getRequestBody(data)), rc);
        }
    }
    /**
     * Same transaction POST as postUserDCoin, plus the alipayAccount and name arguments under
     * "alipay_account" and "name".
     */
    public static void postUserCash(MessageType type, double money, String alipayAccount, String name, String orderId, final RetrofitCallback<ResultResponse> rc){
        if (rc != null ){
            rc.onStart();
            Map<String,String> data = new HashMap<>();
            data.put("code",orderId);
            data.put("alipay_account",alipayAccount);
            data.put("name",name);
            data.put("type",String.valueOf(type.type));
            data.put("money",String.valueOf(money));
            Retrofit2Component.setSubscribe(mUserService.postUserTransactions(AccountManager.getInstance().getUserInfo().getId(), Retrofit2Component.getRequestBody(data)), rc);
        }
    }

    /**
     * Wraps a read of the cached account in an Observable so it can go through the same
     * setSubscribe path as the network calls. The synchronized lock covers only building the
     * Observable; the cache read itself runs later, inside call, when the Observable is
     * subscribed.
     */
    private synchronized static Observable<UserInfoResponse> getUserInfo(){
        return Observable.create(new Observable.OnSubscribe<UserInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserInfoResponse> subscriber) {
                // Any exception from AccountManager is passed to onError instead of being thrown
                // to the subscriber's caller. A null cached user is emitted through onNext as it
                // is.
                try{
                    UserInfoResponse mCacheAccount = AccountManager.getInstance().getUserInfo();
                    subscriber.onNext(mCacheAccount);
                    subscriber.onCompleted();
                }catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Sends no HTTP request. rc receives the locally cached account through the same
     * onStart-then-subscribe sequence the network wrappers use.
     */
    public static void getUserInfo(final RetrofitCallback<UserInfoResponse> rc){
        if (rc!=null){
            rc.onStart();
            Retrofit2Component.setSubscribe(getUserInfo(),rc);
        }
    }


}
