/*
 * Wraps an OkHttp Request together with the callbacks and flags needed to run it off the main
 * thread and report back. A worker such as DownLoadRequest executes getRequest() and hands the
 * Response to parserNetwork. ExecutorDelivery then calls the post* methods on the handler thread.
 * The cancel and finish flags are shared between those threads and decide which deliveries still
 * reach the callback. Most remaining methods simply forward to the built Request.
 */
package com.torvefen.xiaodaow.helper.okhttp;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract  class BaseOkHttpRequest<RESPONSE>   {
    private OkHttpCallback<? super RESPONSE> mOkHttpCallback;
    private OkHttpProgressCallback<? super RESPONSE> mOkHttpProgressCallback;

    private boolean mCanceled;
    private boolean mFinish;

    protected final Request mRequestWrapper;

    /**
     * The request carries this object as its tag, so OkHttpInterceptor can recover it from a raw
     * Request and attach progress reporting.
     */
    public BaseOkHttpRequest(Request.Builder builder) {
        builder.tag(this);
        mRequestWrapper = builder.build();

    }

    /**
     * A callback that also implements OkHttpProgressCallback is kept in both fields. Setting a
     * plain callback later replaces mOkHttpCallback but leaves an earlier progress callback in
     * place.
     */
    public void setOkHttpCallback(@NonNull OkHttpCallback<? super RESPONSE> callback) {
        if(callback instanceof OkHttpProgressCallback){
            mOkHttpProgressCallback = (OkHttpProgressCallback<? super RESPONSE>) callback;
        }
        this.mOkHttpCallback = callback;
    }

    public boolean isUpdateProgress(){
        return  mOkHttpProgressCallback != null;
    }

    /**
     * The post methods silently do nothing when no callback has been set.
     */
    public void postStart(){
        if(mOkHttpCallback != null){
            mOkHttpCallback.onStart();
        }
    }
    public void postSuccess(Response response, RESPONSE respnose){
        if(mOkHttpCallback != null){
            mOkHttpCallback.onSuccess(response, respnose);
        }
    }
    public void postError(Exception e){
        if(mOkHttpCallback != null){
            mOkHttpCallback.onError(e);
        }
    }

    /**
     * Progress is forwarded only when a progress callback exists and finish has not yet been
     * marked. Once the result has been delivered, late progress events are dropped.
     */
    public void postProgressChanged(long total, long current, boolean isDone) {
        if(isUpdateProgress() && (!isFinish())){
            mOkHttpProgressCallback.onProgressChanged(total, current, isDone);
        }
    }

    public Request getRequest() {
        return mRequestWrapper;
    }

    public HttpUrl httpUrl() {
        return mRequestWrapper.url();
    }

    public String method() {
        return mRequestWrapper.method();
    }

    public Headers headers() {
        return mRequestWrapper.headers();
    }

    public String header(String name) {
        return mRequestWrapper.header(name);
    }

    public List<String> headers(String name) {
        return mRequestWrapper.headers(name);
    }

    public RequestBody body() {
        return mRequestWrapper.body();
    }

    public Object tag() {
        return mRequestWrapper.tag();
    }

    public Request.Builder newBuilder() {
        return mRequestWrapper.newBuilder();
    }

    public CacheControl cacheControl() {
        return mRequestWrapper.cacheControl();
    }

    public boolean isHttps() {
        return mRequestWrapper.isHttps();
    }

    public String toString() {
        return mRequestWrapper.toString();
    }

    /**
     * Only sets a flag; it does not stop the network call. DeliveryRunnable checks it and skips
     * every later delivery.
     */
    public void  cancel(){
        mCanceled = true;
    }

    public boolean isCanceled(){
        return  mCanceled;
    }

    /**
     * Called by DeliveryRunnable just before the result or error callback, so that no progress is
     * delivered afterwards.
     */
    public void fnish() {
        mFinish = true;
    }

    public boolean isFinish() {
        return mFinish;
    }

    /**
     * Runs on the worker thread and turns the raw Response into a result. An IOException thrown
     * here is reported to the callback as an error.
     */
    abstract public ExecutorResponse<RESPONSE> parserNetwork(Response response) throws IOException ;
}
