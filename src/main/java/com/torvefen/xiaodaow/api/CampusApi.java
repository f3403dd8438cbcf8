/*
 * Wraps the campus endpoints in static methods: campus details and status feed, the description,
 * owner applications, admin and club membership, and a school's club list. Each public method
 * follows one path: if the callback is null it does nothing, otherwise it calls onStart, picks the
 * Observable from the shared Retrofit service and hands both to Retrofit2Component.setSubscribe.
 * Several overloads differ only in the fixed embed query value they send, so the caller picks that
 * value by picking the method. Add and delete methods for admins and clubs are pairs on the same
 * path told apart by PUT versus DELETE.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.CampusClubListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.domain.CampusAdminResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubListResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.CampusInfoModel;
import com.torvefen.xiaodaow.ui.fragment.status.StatusSortMenuListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class CampusApi {

    /**
     * Retrofit interface; paths with a mid segment take a second id for the admin or organization
     * being added or removed.
     */
    protected interface CampusService {
        @GET("/v1/campus/{id}")
        Observable<CampusInfoModel> getCampusInfo(@Path("id") long id, @Query("embed") String embed);

        /**
         * sort receives the string chosen in getCampusList, not the menu enum, and topic_id is
         * sent as given.
         */
        @GET("/v1/campus/{id}/status")
        Observable<ClubStatusResponse> getCampusList(@Path("id") long id, @Query("topic_id") long tid,
                                                     @Query("sort") String sort, @Query("offset") long offset,
                                                     @Query("limit") long limit);

        @PUT("/v1/campus/{id}")
        Observable<ResultResponse> updateCampusInfo(@Path("id") long id, @Body RequestBody body);

        @PUT("/v1/campus/{id}/owners")
        Observable<ResultResponse> applyCampusMaster(@Path("id") long id, @Body RequestBody body);

        @GET("/v1/campus/{id}/admins")
        Observable<CampusAdminResponse> getCampusAdminList(@Path("id") long id, @Query("embed") String embed,
                                                           @Query("offset") long offset, @Query("limit") long limit);

        @PUT("/v1/campus/{id}/admins/{mid}")
        Observable<ResultResponse> addCampusAdmin(@Path("id") long id, @Path("mid") long mid);

        @DELETE("/v1/campus/{id}/admins/{mid}")
        Observable<ResultResponse> deleteCampusAdmin(@Path("id") long id, @Path("mid") long mid);

        /**
         * type is a plain int query value; the only caller here, getSchoolClubList, always sends
         * 3.
         */
        @GET("/v1/schools/{id}/organizations")
        Observable<ClubListResponse> getSchoolClubList(@Path("id") long id, @Query("offset") long offset,
                                                       @Query("limit") long limit, @Query("type") int type);

        @GET("/v1/campus/{id}/organizations")
        Observable<CampusClubListResponse> getCampusClubList(@Path("id") long id, @Query("embed") String embed,
                                                             @Query("offset") long offset, @Query("limit") long limit);

        @PUT("/v1/campus/{id}/organizations/{mid}")
        Observable<ResultResponse> addCampusClub(@Path("id") long id, @Path("mid") long mid);

        @DELETE("/v1/campus/{id}/organizations/{mid}")
        Observable<ResultResponse> deleteCampusClub(@Path("id") long id, @Path("mid") long mid);
    }

    /**
     * Built once at class load and shared by every method in this class.
     */
    static final CampusService mCampusService = Retrofit2Component.buildMyService(CampusService.class);

    /**
     * Sends the comma-separated embed "school,city,owner,admin,topic"; use the other overload to
     * send a different list.
     */
    public static void getCampusInfo(long id, RetrofitCallback<CampusInfoModel> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.getCampusInfo(id,
                    "school,city,owner,admin,topic"), callback);
        }
    }

    public static void getCampusInfo(long id, String embed, RetrofitCallback<CampusInfoModel> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.getCampusInfo(id, embed), callback);
        }
    }

    /**
     * Maps the menu choice to a sort key: NEW_ADD becomes "id", and any other value, null
     * included, becomes "reply_time", so an unset choice falls back to reply_time.
     */
    public static void getCampusList(long id, long tid, StatusSortMenuListener.StatusSortType type, long offset,
                                     long pageSize, RetrofitCallback<ClubStatusResponse> callback) {
        if (callback != null) {
            callback.onStart();
            String typeStr;
            if (type == StatusSortMenuListener.StatusSortType.NEW_ADD) {
                typeStr = "id";
            } else {
                typeStr = "reply_time";
            }
            Retrofit2Component.setSubscribe(mCampusService.getCampusList(id, tid, typeStr, offset, pageSize), callback);
        }
    }

    /**
     * brief is the only field in the body and goes under the key about.
     */
    public static void updateCampusInfo(long id, String brief, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            object.put("about", brief);
            Retrofit2Component.setSubscribe(mCampusService.updateCampusInfo(id,
                    Retrofit2Component.getRequestBody(object)), callback);
        }
    }

    /**
     * data is turned into the body as given, so the caller decides every field of the application
     * and nothing is added here.
     */
    public static void applyCampusMaster(long id, HashMap<String, String> data, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.applyCampusMaster(id,
                    Retrofit2Component.getRequestBody(data)), callback);
        }
    }

    /**
     * embed is fixed to "school" for this list.
     */
    public static void getCampusAdminList(long id, long offset, long limit, RetrofitCallback<CampusAdminResponse>
            callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.getCampusAdminList(id, "school", offset, limit), callback);
        }
    }

    public static void deleteCampusAdmin(long id, long mid, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.deleteCampusAdmin(id, mid), callback);
        }
    }

    public static void addCampusAdmin(long id, long mid, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.addCampusAdmin(id, mid), callback);
        }
    }

    /**
     * Takes embed from the caller; the two overloads below fix it to an empty string or to
     * "recommended".
     */
    public static void getCampusClubList(long id, String embed, long offset, long limit, RetrofitCallback<CampusClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.getCampusClubList(id, embed, offset, limit), callback);
        }
    }

    /**
     * Sends embed as an empty string rather than leaving it out, since Retrofit drops a query
     * parameter only when its value is null.
     */
    public static void getCampusClubList(long id, long offset, long limit, RetrofitCallback<CampusClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.getCampusClubList(id, "", offset, limit), callback);
        }
    }

    /**
     * Same endpoint as getCampusClubList, with embed set to "recommended".
     */
    public static void getCampusClubWithRecommendList(long id, long offset, long limit, RetrofitCallback<CampusClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.getCampusClubList(id, "recommended", offset, limit), callback);
        }
    }

    /**
     * id is used in the schools path, not the campus path, and the type query is fixed to 3.
     */
    public static void getSchoolClubList(long id, long offset, long limit, RetrofitCallback<ClubListResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.getSchoolClubList(id, offset, limit, 3), callback);
        }
    }

    /**
     * PUT on campus/{id}/organizations/{mid}; deleteCampusClub sends DELETE to the same path.
     */
    public static void addCampusClub(long id, long mid, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.addCampusClub(id, mid), callback);
        }
    }

    public static void deleteCampusClub(long id, long mid, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mCampusService.deleteCampusClub(id, mid), callback);
        }
    }
}
