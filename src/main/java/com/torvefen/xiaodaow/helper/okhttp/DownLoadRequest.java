/*
 * Runs a single BaseOkHttpRequest on its own thread. start posts the start event through the
 * shared ExecutorDelivery. run executes the call synchronously, parses the Response with the
 * request's parserNetwork, and posts the success or error. The client and delivery are taken from
 * OkHttp3Component when the object is constructed.
 */
package com.torvefen.xiaodaow.helper.okhttp;

import android.support.annotation.NonNull;

import com.torvefen.xiaodaow.helper.component.OkHttp3Component;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class DownLoadRequest extends Thread {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "DownLoadRequest:";

    private final OkHttpClient mOkHttpClient;
    private final BaseOkHttpRequest<?> request;
    private final ExecutorDelivery mExecutorDelivery;

    public DownLoadRequest(@NonNull BaseOkHttpRequest<?> request){
        this.request = request;
        this.mExecutorDelivery = OkHttp3Component.getExecutorDelivery();
        this.mOkHttpClient = OkHttp3Component.intercept();
    }


    /**
     * The start event is posted after the thread has been started, so it is delivered through the
     * handler rather than on the calling thread.
     */
    @Override
    public synchronized void start() {
        super.start();
        mExecutorDelivery.postStart(request);
    }

    @Override
    public void run() {
        super.run();
        try {
            // This is a blocking execute, so the whole download and parse happen on this thread.
            Response response = mOkHttpClient.newCall(request.getRequest()).execute();

            ExecutorResponse<?> executorResponse = request.parserNetwork(response);

            mExecutorDelivery.postSuccess(request, executorResponse);
        } catch (Exception e) {
            mExecutorDelivery.postError(request, e);
        }
    }


    public void execute() {
        start();
    }

}
