/*
 * Client for the invitation and information endpoints, plus the RongIM connect step. The three
 * REST methods share one buildService Retrofit service and follow the usual pattern. A null
 * callback means nothing is sent; otherwise onStart runs, then the Observable goes to
 * Retrofit2Component.setSubscribe. The connect step works the same way with an RCConnectCallback:
 * it calls onStart, then RongIM.connect, and the SDK reports back through the callback's
 * onSuccess, onError or onTokenIncorrect overrides.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.InformationResponse;
import com.torvefen.xiaodaow.model.domain.InviteResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public final class RongApi {

    private static final boolean DEBUG = false;

    /**
     * Unlike the services in the other API classes, this field is not final, so it can be
     * reassigned.
     */
    static RongService mRongService = Retrofit2Component.buildService(RongService.class);

    public static void getInvitedActivityList(String invitee_name, RetrofitCallback<InviteResponse> callback) {

        if (callback != null) {
            callback.onStart();

            Retrofit2Component.setSubscribe(mRongService.getInvitedActivityList(invitee_name), callback);

        }
    }

    public static void reply(long inviteLogId, int replied, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();

            Map<String, String> payerReg = new HashMap<>();
            // Both numbers are sent as strings in a request body, not as query parameters.
            payerReg.put("id", inviteLogId + "");
            payerReg.put("replied", replied + "");

            Retrofit2Component.setSubscribe(mRongService.reply(Retrofit2Component.getRequestBody(payerReg)), callback);
        }
    }


    public static void getInvitedList(long mid, long offset, long limit, RetrofitCallback<InformationResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mRongService.getInvitedList(mid, offset, limit), callback);
        }
    }


    public static void connectRong(String token, RCConnectCallback connectCallback) {
        if (connectCallback != null) {
            connectCallback.onStart();
            // The result arrives later through the RCConnectCallback overrides, not as a return
            // value. A null callback means no connection is attempted.
            RongIM.connect(token, connectCallback);
        }
    }


    /**
     * Paths here start with /api/invitation and /api/information.
     */
    public interface RongService {
        @GET("/api/invitation/get_invited_activity_list")
        Observable<InviteResponse> getInvitedActivityList(@Query("invitee_name") String invitee_name);

        @POST("/api/invitation/reply")
        Observable<ResultResponse> reply(@Body RequestBody body);

        @GET("/api/information/get_list")
        Observable<InformationResponse> getInvitedList(@Query("mid") long mid, @Query("offset") long offset, @Query("limit") long limit);

    }


}
