/*
 * Builds two OkHttp clients once, and the static accessors hand them out afterwards. Both clients
 * share one disk cache, the logging interceptor, a BasicParamsInterceptor and the same timeouts.
 * The default client resolves hosts through DnsComponent. The intercept client uses system DNS and
 * adds a network-level OkHttpInterceptor that delivers through an ExecutorDelivery bound to the
 * main looper. init must run before build, intercept or getExecutorDelivery, which otherwise throw
 * IllegalStateException.
 */
package com.torvefen.xiaodaow.helper.component;

import android.os.Handler;
import android.os.Looper;

import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.helper.component.interceptor.BasicParamsInterceptor;
import com.torvefen.xiaodaow.helper.okhttp.ExecutorDelivery;
import com.torvefen.xiaodaow.helper.okhttp.OkHttpInterceptor;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttp3Component {
    /**
     * Volatile because init's first check reads it without a lock; it doubles as the "initialized"
     * flag.
     */
    private static volatile OkHttpClient mOkHttpClient;

    private static OkHttpClient mInterceptClient;

    private static ExecutorDelivery mExecutorDelivery;

    /**
     * Subdirectory under the app cache dir holding the shared HTTP disk cache.
     */
    private static String mCacheDir = "ok-http";
    /**
     * 8 × 1024 × 1024 = 8,388,608 bytes of disk cache, one cache shared by both clients.
     */
    private static long mCacheSize = 8 * 1024 * 1024;

    /**
     * Connect timeout is 8,000 ms; read and write timeouts are 30,000 ms each.
     */
    private static long mConnectTimeout = 8 * 1000;
    private static long mReadTimeout = 30 * 1000;
    private static long mWriteTimeout = 30 * 1000;
    /**
     * 60×60×24×30 = 2,592,000, passed to both BasicParamsInterceptor instances.
     */
    private static int mCacheTime = 60 * 60 * 24 * 30;

    public static void init() {
        // Fast path without locking; repeated init calls do nothing once the default client
        // exists.
        if (mOkHttpClient != null) return;
        synchronized (OkHttp3Component.class) {
            if (mOkHttpClient == null) {
                File mCacheFile = new File(AppStructure.getInstance().getCacheDir(), mCacheDir);
                // One Cache instance serves both clients, because OkHttp expects a single Cache
                // per directory.
                Cache cache = new Cache(mCacheFile, mCacheSize);
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(getHttpLogging())
                        .addInterceptor(new BasicParamsInterceptor(mCacheTime))
                        .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                        .dns(DnsComponent.getInstance())
                        .cache(cache)
                        .build();

                mExecutorDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

                mInterceptClient = new OkHttpClient.Builder()
                        .addInterceptor(getHttpLogging())
                        .addInterceptor(new BasicParamsInterceptor(mCacheTime))
                        .addNetworkInterceptor(new OkHttpInterceptor(mExecutorDelivery))
                        .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                        .dns(Dns.SYSTEM)
                        .cache(cache)
                        .build();
                // Assigned last, so init's null check only stops rebuilding after the delivery and
                // intercept client are already set.
                mOkHttpClient = okHttpClient;
            }
        }
    }


    public static OkHttpClient build() {
        if (mOkHttpClient == null) {
            throw new IllegalStateException("OkHttpComponent not be initialize!");
        }
        return mOkHttpClient;
    }

    public static OkHttpClient intercept() {
        if (mInterceptClient == null) {
            throw new IllegalStateException("OkHttpComponent not be initialize!");
        }
        return mInterceptClient;
    }

    public static ExecutorDelivery getExecutorDelivery() {
        if (mExecutorDelivery == null) {
            throw new IllegalStateException("OkHttpComponent not be initialize!");
        }
        return mExecutorDelivery;
    }

    /**
     * Returns a new interceptor on every call. It logs full bodies through XLog under the tag
     * "__http" in debug builds and logs nothing otherwise.
     */
    static public HttpLoggingInterceptor getHttpLogging() {
        HttpLoggingInterceptor mLogingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                XLog.e("__http", message);
            }
        });
        mLogingInterceptor.setLevel(AppStructure.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return mLogingInterceptor;
    }
}
