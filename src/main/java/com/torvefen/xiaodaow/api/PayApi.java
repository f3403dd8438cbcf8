/*
 * Requests payment data from /v1/pingxx through a buildMyService Retrofit service. The callback
 * receives the raw response as a String. As elsewhere, a null callback means no request is made;
 * otherwise onStart runs before subscription.
 */
package com.torvefen.xiaodaow.api;

import com.fenvavex.xiaodaowang.ping.PingConstant;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class PayApi {

    static final PayService mPayService = Retrofit2Component.buildMyService(PayService.class);

    public static void getPingXXInfo(PingConstant.CHANNEL channel, String object_id, RetrofitCallback<String> callback){
        if(callback != null){
            callback.onStart();

            // Only CHANNEL_WECHAT selects the WeChat type. Any other channel, including null, is
            // sent as the Alipay type. Quantity is always 1.
            Retrofit2Component.setSubscribe(mPayService.getPingXXInfo(channel == PingConstant.CHANNEL.CHANNEL_WECHAT ? PingConstant.CHANNEL.CHANNEL_WECHAT.type : PingConstant.CHANNEL.CHANNEL_ALIPAY.type ,object_id,1), callback);
        }
    }

    protected interface PayService {

        @GET("/v1/pingxx")
        Observable<String> getPingXXInfo(@Query("channel") String channel, @Query("object_id") String object_id, @Query("quantity") int quantity);
    }
}
