/*
 * Wraps the organization SMS endpoints behind static methods that take a RetrofitCallback: usage
 * count, the sent list, sending, and the invite and set-phone calls. Each method returns without
 * effect when the callback is null. Otherwise it calls onStart() and passes the Observable from
 * the shared mStatusService proxy, together with the callback, to Retrofit2Component.setSubscribe.
 * Request bodies are string maps converted with Retrofit2Component.getRequestBody.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ClubSMSCountResponse;
import com.torvefen.xiaodaow.model.domain.ClubSMSListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class ClubSMSApi {

    /**
     * Created once at class load from the SMSService annotations and used by every method below.
     */
    static SMSService mStatusService = Retrofit2Component.buildMyService(SMSService.class);

    public interface SMSService {
        @GET("/v1/organization_sms_usage/{oid}")
        Observable<ClubSMSCountResponse> getClubSMSCount(@Path("oid") long oid, @Query("embed") String embed);

        @POST("/v1/organizations/{oid}/sms")
        Observable<ResultResponse> postClubSMS(@Path("oid") long oid, @Body RequestBody body);

        @GET("/v1/organizations/{oid}/sms")
        Observable<ClubSMSListResponse> getClubSMSList(@Path("oid") long oid, @Query("offset") long offset, @Query("limit") long limit);

        @POST("/v1/invite_set_phone")
        Observable<ResultResponse>postInvitePhone(@Body RequestBody content);

        @PUT("/v1/organizations/{oid}/set_phone/{mid}")
        Observable<ResultResponse>putSetPhone(@Path("oid") long oid,@Path("mid") long mid, @Body RequestBody content);
    }

    /**
     * Always requests the usage of oid with embed set to "contacts,school"; the caller cannot
     * change the embed.
     */
    public static void getClubSMSCount(long oid,final RetrofitCallback<ClubSMSCountResponse>callback){
        if(null!=callback){
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.getClubSMSCount(oid, "contacts,school"), callback);
        }
    }

    /**
     * offset and limit are passed through unchanged as query parameters for paging the sent list.
     */
    public static void getClubSMSList(long oid, long offset, long limit, final RetrofitCallback<ClubSMSListResponse> callback){
        if(null!=callback){
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.getClubSMSList(oid, offset, limit), callback);
        }
    }

    /**
     * content and receivers go into the body exactly as given, with receivers as a single string.
     */
    public static void postClubSMS(long oid, String content,String receivers,final RetrofitCallback<ResultResponse>callback){
        if(null!=callback){
            callback.onStart();
            Map<String,String> jsonObject=new HashMap<>();
            jsonObject.put("content",content);
            jsonObject.put("receivers",receivers);
            Retrofit2Component.setSubscribe(mStatusService.postClubSMS(oid,Retrofit2Component.getRequestBody(jsonObject)), callback);
        }
    }

    /**
     * The caller's map is sent unchanged as the body; the request has no path or query parameters.
     */
    public static void postInvitePhone(Map<String, String> content, final RetrofitCallback<ResultResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.postInvitePhone(Retrofit2Component.getRequestBody(content)), callback);
        }
    }

    /**
     * The member id in the path is not a parameter: it is read from the user AccountManager
     * currently holds at call time, so club_id and the map are the only caller inputs.
     */
    public static void putSetPhone(long club_id,Map<String, String> jsonObject, final RetrofitCallback<ResultResponse> callback){
        if(callback!=null){
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.putSetPhone(club_id,AccountManager.getInstance().getUserInfo().getId(),Retrofit2Component.getRequestBody(jsonObject)),callback);
        }
    }
}
