/*
 * Wraps the club group endpoints in static methods. They fetch one group, list a club's groups,
 * edit a group and list a group's members. One Retrofit service is built when the class loads.
 * Each wrapper sends nothing when its callback is null; otherwise it calls onStart, builds the
 * Observable and passes it with the callback to Retrofit2Component.setSubscribe.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ClubMemberResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubGroupResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubGroupInfoModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class ClubGroupApi {

    private static final String TAG = "GroupApi:";

    protected interface ClubGroupService {
        /**
         * The club id fills the {id} segment and the group id the segment named {oid}.
         */
        @GET("/v1/organizations/{id}/groups/{oid}")
        Observable<ClubGroupInfoModel> getClubGroupInfo(@Path("id") long id, @Path("oid") long oid);

        @GET("/v1/organizations/{id}/groups")
        Observable<ClubGroupResponse> getClubGroupList(@Path("id") long id, @Query("offset") long offset, @Query("limit") long limit);

        @PUT("/v1/organizations/{oid}/groups/{gid}")
        Observable<ResultResponse> editClubGroup(@Path("oid") long oid, @Path("gid") long gid, @Body RequestBody body);


        @GET("/v1/groups/{id}/members")
        Observable<ClubMemberResponse> getClubGroupMembers(
                @Path("id") long id,
                @Query("offset") long offset,
                @Query("limit") long limit,
                @Query("embed") String embed,
                @Query("keywords") String work);
    }

    /**
     * Built once when the class loads and shared by every wrapper.
     */
    private static final ClubGroupService mClubGroupService = Retrofit2Component.buildMyService(ClubGroupService.class);


    public static void getClubGroupInfo(long oid, long gid, RetrofitCallback<ClubGroupInfoModel> model) {
        if (model != null) {
            model.onStart();
            Retrofit2Component.setSubscribe(mClubGroupService.getClubGroupInfo(oid, gid), model);
        }
    }

    public static void getClubGroupList(long oid, long offset, long limit, RetrofitCallback<ClubGroupResponse> model) {
        if (model != null) {
            model.onStart();
            Retrofit2Component.setSubscribe(mClubGroupService.getClubGroupList(oid, offset, limit), model);
        }
    }

    /**
     * The map is sent as the request body through Retrofit2Component.getRequestBody; club and
     * group ids go in the path.
     */
    public static void editClubGroup(long oid,long gid,Map<String, String> body, RetrofitCallback<ResultResponse> model) {
        if (model != null) {
            model.onStart();
            Retrofit2Component.setSubscribe(mClubGroupService.editClubGroup(oid,gid,Retrofit2Component.getRequestBody(body)), model);
        }
    }

    public static void getClubGroupMembers(@Path("id") long id,
                                           @Query("offset") long offset,
                                           @Query("limit") long limit,
                                           String work,
                                            RetrofitCallback<ClubMemberResponse> callback) {
        if (callback != null) {
            callback.onStart();
            // embed is always "school" and work becomes the keywords filter, which Retrofit leaves
            // off the query when work is null.
            Retrofit2Component.setSubscribe(mClubGroupService.getClubGroupMembers(id, offset, limit, "school", work),callback);
        }
    }
}
