package com.torvefen.xiaodaow.helper.component;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Builds the OkHttp 2 client for Retrofit 1 adapters, with the timeouts of RetrofitComponent.
 */
public class OkHttpComponent {

    public static OkHttpClient build() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(8, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
        return client;
    }
}
