/*
 * Fetches app-wide settings and per-user settings from two endpoints and saves each response in
 * the shared Cache. Neither method takes a callback, and both onFailure handlers are empty, so
 * failures are silently dropped.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.SettingUserResponse;
import com.torvefen.xiaodaow.model.domain.SettingsResponse;

import retrofit2.http.GET;

import rx.Observable;

public class SettingsApi{
    /**
     * One service instance is shared by both methods.
     */
    static SettingsService settingsService = Retrofit2Component.buildMyService(SettingsService.class);

    public interface SettingsService {
        @GET("/v1/config") Observable<SettingsResponse> getAppSettings();
        @GET("/v1/user_config") Observable<SettingUserResponse> getUserSettings();
    }

    /**
     * Callers can see the result only by reading Cache later, since saveSettings is the sole
     * effect on success.
     */
    public static void getAppSettings() {
        Retrofit2Component.setSubscribe(settingsService.getAppSettings() , new RetrofitCallback<SettingsResponse>() {
            @Override
            protected void onSuccess(SettingsResponse settingsResponse) throws Exception {
                        Cache.getInstance().saveSettings(settingsResponse);
            }
            @Override
            protected void onFailure(Throwable t) {
            }
        });
    }
    /**
     * Works the same way for /v1/user_config, storing the result through saveUserSettings.
     */
    public static void getUserSettings() {
        Retrofit2Component.setSubscribe(settingsService.getUserSettings(), new RetrofitCallback<SettingUserResponse>() {
            @Override
            protected void onSuccess(SettingUserResponse settingsResponse) throws Exception {
                        Cache.getInstance().saveUserSettings(settingsResponse);
            }

            @Override
            protected void onFailure(Throwable t) {
            }
        });
    }
}
