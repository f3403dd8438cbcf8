/*
 * Lazily builds one shared Retrofit adapter and returns API proxies from it. The first call's URL
 * fixes the endpoint, keeping only its protocol, host and any explicit port, so later calls reuse
 * that endpoint whatever URL they pass.
 */
package com.torvefen.xiaodaow.helper.component;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.utils.XLog;

import java.net.URL;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RetrofitDirectRequestComponent {
    private static final String LOG_TAG = "RetrofitDirectRequestComponent:";
    private static RestAdapter mRestAdapter;

    public static <T> T request(URL apiURL, Class<T> apiClass) {
        // The null check is repeated inside the lock so that two racing first calls build only one
        // adapter.
        if (mRestAdapter == null)
            synchronized (RetrofitDirectRequestComponent.class) {
                if (mRestAdapter == null) {
                    RestAdapter.Builder builder = new RestAdapter.Builder();
                    builder.setClient(new OkClient(OkHttpComponent.build()));
                    builder.setConverter(new retrofit.converter.GsonConverter(GsonComponent.build()));
                    // Path and query are dropped, and the port is appended only when the URL
                    // states one, since getPort returns -1 otherwise.
                    String url = apiURL.getProtocol()+"://"+apiURL.getHost()+(apiURL.getPort() != -1 ? ":"+apiURL.getPort() : "");
                    builder.setEndpoint(url);
                    if (AppStructure.isDebug())
                        builder.setLog(XLog.createLog());
                    builder.setLogLevel(AppStructure.isDebug() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);
                    builder.setRequestInterceptor(new RetrofitRequestInterceptor());
                    mRestAdapter = builder.build();
                    if (AppStructure.isDebug())
                        XLog.i(LOG_TAG, "RetrofitDirectRequestComponent initialize!");
                }
            }
        return mRestAdapter.create(apiClass);
    }
}
