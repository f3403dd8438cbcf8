/*
 * Moves request events from worker threads onto the thread of a given Handler. Every post wraps
 * the event in a DeliveryRunnable and posts it to that handler. When the runnable runs, it
 * consults the request's cancel and finish flags before calling the request's post* methods.
 * Errors travel down the same path as results, wrapped in an ExecutorResponse.
 */
package com.torvefen.xiaodaow.helper.okhttp;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class ExecutorDelivery {
    private final Executor mExecutor;

    public ExecutorDelivery(Handler handler) {
        // The Executor is a thin adapter, so every callback runs on the handler's thread, in the
        // order the posts were made.
        this.mExecutor = new Executor() {
            public void execute(@NonNull Runnable command) {
                handler.post(command);
            }
        };
    }

    public void postStart(BaseOkHttpRequest<?> request) {
        this.mExecutor.execute(new DeliveryRunnable(DeliveryRunnable.FLAG_START, request, null));
    }

    public void postSuccess(BaseOkHttpRequest<?> request, ExecutorResponse<?> executorResponse) {
        this.mExecutor.execute(new DeliveryRunnable(DeliveryRunnable.FLAG_SUCCESS, request, executorResponse));
    }

    /**
     * An error is wrapped with ExecutorResponse.error and sent as FLAG_SUCCESS, and isSuccess
     * later routes it to postError.
     */
    public void postError(BaseOkHttpRequest<?> request, Exception e) {
        postSuccess(request, ExecutorResponse.error(e));
    }

    public void postProgressChanged(BaseOkHttpRequest<?> request, long total, long current, boolean isDone) {
        this.mExecutor.execute(new DeliveryRunnable(DeliveryRunnable.FLAG_PROGRESS, request, null, isDone, total, current));
    }

    /**
     * Carries one event. The flag selects the branch in run, and response is null for the start
     * and progress events.
     */
    class DeliveryRunnable implements Runnable {
        static final int FLAG_PROGRESS = 3;
        static final int FLAG_START = 1;
        static final int FLAG_SUCCESS = 2;
        final int flag;
        final BaseOkHttpRequest request;

        boolean isChanged;
        long total;
        long current;
        final ExecutorResponse response;


        DeliveryRunnable(int flag, BaseOkHttpRequest<?> request, ExecutorResponse<?> executorResponse) {
            this.flag = flag;
            this.request = request;
            this.response = executorResponse;
        }

        DeliveryRunnable(int flag, BaseOkHttpRequest<?> request, ExecutorResponse<?> executorResponse, boolean isChanged,long total, long current) {
            this(flag, request, executorResponse);
            this.isChanged = isChanged;
            this.total = total;
            this.current = current;
        }

        public void run() {
            // A cancelled request receives no further events of any kind.
            if (!this.request.isCanceled()) {
                switch (this.flag) {

                    case FLAG_PROGRESS:
                        if(!this.request.isFinish()){ //防止错乱
                            this.request.postProgressChanged(total, current, isChanged);
                        }

                        break;
                    case FLAG_START:
                        this.request.postStart();
                        break;
                    case FLAG_SUCCESS:
                        // Marking the request finished first makes any progress runnable still
                        // queued behind this one skip its callback.
                        this.request.fnish();
                        if (this.response.isSuccess()) {
                            this.request.postSuccess(response.response, response.result);
                        }else{
                            this.request.postError(response.error);
                        }
                        break;
                }

            }
        }
    }
}
