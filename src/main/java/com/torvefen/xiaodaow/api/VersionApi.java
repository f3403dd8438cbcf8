/*
 * Asks the server whether a newer build exists, sending the current account id and the installed
 * version code, and passes the result to a RetrofitCallback.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.AppVersionResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class VersionApi {
   static final VersionService versionService = Retrofit2Component.buildMyService(VersionService.class);
   public static final String CHECK_APP_VERSION_UPDATE_TYPE = "android";

    protected interface VersionService{
        @GET("/v1/version")
        Observable<AppVersionResponse>
        checkVersionUpdate(@Query("_mid") long id,
                           @Query("version") int versionCode);


    }

    /**
     * Does nothing if callback is null. getId is called directly on AccountManager's user info, so
     * that object must already be present. The id is sent as _mid and the version code as version.
     */
    public static void checkVersionUpdate(RetrofitCallback<AppVersionResponse> callback) {
        if(callback != null){
            callback.onStart();
            long id = AccountManager.getInstance().getUserInfo().getId();
            int versionCode = AppStructure.getInstance().getAppVersionCode();
            Retrofit2Component.setSubscribe(versionService.checkVersionUpdate(id, versionCode), callback);
        }
    }
}
