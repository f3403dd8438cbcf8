/*
 * Deletes a status by id with an HTTP DELETE and reports progress through a RetrofitCallback.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;

import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class StatusApi {
    static final StatusService mStatusService = Retrofit2Component.buildMyService(StatusService.class);

    /**
     * Nothing is sent if callback is null; otherwise onStart runs first. The type query is fixed
     * at 2 for every delete made through here.
     */
    public static void deleteStatus(final long sid, RetrofitCallback<ResultResponse> callback) {
        if (callback != null) {
            callback.onStart();
            Retrofit2Component.setSubscribe(mStatusService.deleteStatus(sid, 2), callback);
        }
    }


    protected interface StatusService {

        @DELETE("/v1/status/{id}") Observable<ResultResponse>
        deleteStatus(@Path("id") long id, @Query("type") int type);
    }

}
