/*
 * Builds one RestAdapter on first use, shares it across the process and creates Retrofit 1 service
 * proxies from it. The adapter uses an OkHttp client with an 8-second connect timeout and
 * 30-second read and write timeouts, a Gson converter, the app's request interceptor and, in debug
 * builds only, full logging through XLog. Every later call reuses that adapter, so its settings
 * are fixed once the first service is built.
 */
package com.torvefen.xiaodaow.helper.component;

import com.squareup.okhttp.OkHttpClient;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Builds the Retrofit 1 services of the /api routes against the server of
 * Retrofit2Component.getServer().
 */
public class RetrofitComponent {
    /**
     * Null until the first buildService call, and written only inside the class lock.
     */
    private static RestAdapter mRestAdapter;

    public static <T> T buildService(Class<T> apiClass) {
        if (mRestAdapter == null) {
            synchronized (RetrofitComponent.class) {
                if (mRestAdapter == null) {
                    OkHttpClient client = new OkHttpClient();
                    client.setConnectTimeout(8, TimeUnit.SECONDS);
                    client.setReadTimeout(30, TimeUnit.SECONDS);
                    client.setWriteTimeout(30, TimeUnit.SECONDS);
                    // The endpoint drops the last character of this value, so a server string of n
                    // characters becomes its first n - 1.
                    String server = Retrofit2Component.getServer();
                    RestAdapter.Builder builder = new RestAdapter.Builder()
                            .setClient(new OkClient(client))
                            .setConverter(new GsonConverter(GsonComponent.build()))
                            .setEndpoint(server.substring(0, server.length() - 1))
                            .setRequestInterceptor(new RetrofitRequestInterceptor())
                            .setLogLevel(AppStructure.isDebug() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE);
                    if (AppStructure.isDebug())
                        builder.setLog(XLog.createLog());
                    mRestAdapter = builder.build();
                }
            }
        }
        return mRestAdapter.create(apiClass);
    }
}
