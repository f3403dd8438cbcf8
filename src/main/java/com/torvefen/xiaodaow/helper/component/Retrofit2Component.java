package com.torvefen.xiaodaow.helper.component;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.helper.component.json.JsonResponseBodyConverter;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit 2 services (OkHttp 3 client of OkHttp3Component, RxJava 1 call adapter) and
 * runs their observables: the request on the io scheduler, the callback on the main thread.
 */
public class Retrofit2Component {

    /**
     * The one setting that names the server: a Java system property, default the API host.
     */
    public static final String SERVER_PROPERTY = "xiaodaow.server";
    public static final String DEFAULT_SERVER = "http://api.host.example/";

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static Retrofit mRetrofit;
    private static Retrofit mMyRetrofit;

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    });

    /**
     * Base URL of the server, always ending with '/'.
     */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * Services of the /api routes, read with Gson.
     */
    public static <T> T buildService(Class<T> service) {
        if (isStale(mRetrofit)) {
            synchronized (Retrofit2Component.class) {
                if (isStale(mRetrofit)) {
                    mRetrofit = builder().addConverterFactory(GsonConverterFactory.create(GsonComponent.build())).build();
                }
            }
        }
        return mRetrofit.create(service);
    }

    /**
     * Services of the /v1 and /auth routes, read with JsonResponseBodyConverter: an empty body is
     * null, a String result is the raw body and a top-level array becomes the "data" member.
     */
    public static <T> T buildMyService(Class<T> service) {
        if (isStale(mMyRetrofit)) {
            synchronized (Retrofit2Component.class) {
                if (isStale(mMyRetrofit)) {
                    final Gson gson = GsonComponent.build();
                    mMyRetrofit = builder()
                            .addConverterFactory(new Converter.Factory() {
                                @Override
                                public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                                    return new JsonResponseBodyConverter<>(gson, type);
                                }
                            })
                            .build();
                }
            }
        }
        return mMyRetrofit.create(service);
    }

    /**
     * Not built yet, or built for another server than the setting names now.
     */
    private static boolean isStale(Retrofit retrofit) {
        return retrofit == null || !retrofit.baseUrl().toString().equals(getServer());
    }

    private static Retrofit.Builder builder() {
        OkHttp3Component.init();
        return new Retrofit.Builder()
                .baseUrl(getServer())
                .client(OkHttp3Component.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    /**
     * The API methods call callback.onStart themselves, so the callback is reached through an
     * Observer (subscribing it directly would call onStart a second time).
     */
    public static <T> Subscription setSubscribe(Observable<T> observable, final RetrofitCallback<T> callback) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(T t) {
                        callback.onNext(t);
                    }
                });
    }

    /**
     * The map as one JSON object, e.g. {name=A} is sent as {"name":"A"}.
     */
    public static RequestBody getRequestBody(Map<String, String> map) {
        return getRequestBody(GsonComponent.build().toJson(map));
    }

    public static RequestBody getRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }
}
