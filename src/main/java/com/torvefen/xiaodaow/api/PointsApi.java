/*
 * Reports a share of an object to the points service so it can be credited. The object id goes in
 * the URL path and the share type in a body, sent with PUT. The single method needs a non-null
 * callback, or nothing is sent.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public final class PointsApi {


    /**
     * The field is named mActivityService but holds the PointsService built by buildMyService.
     */
    static final PointsService mActivityService = Retrofit2Component.buildMyService(PointsService.class);


    public static void share(long object_id, int type, RetrofitCallback<ResultResponse> callback){
        if(callback != null){
            callback.onStart();
            Map<String, String> object = new HashMap<>();
            // The int type is converted to a string so the map can go through getRequestBody, the
            // same as the other body-based calls.
            object.put("type",type+"");
            Retrofit2Component.setSubscribe(mActivityService.share(object_id,Retrofit2Component.getRequestBody(object)), callback);
        }
    }



    protected interface PointsService {
        @PUT("/v1/share/{object_id}")
        Observable<ResultResponse> share(@Path("object_id") long object_id,@Body RequestBody requestBody);

    }

}
