/*
 * Carries subscriber callbacks onto the thread of a given Handler. Each post method wraps one
 * callback in a small Runnable: onStart, onCompleted with a value, or onError. The Executor built
 * in the constructor hands that Runnable to handler.post, so the subscriber runs later on that
 * Handler's looper, not on the calling thread. Callbacks posted from one thread to the same
 * Handler run in the order they were posted.
 */
package com.torvefen.xiaodaow.helper.observer;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class ExecutorDelivery<T> implements SubscriberDelivery<T> {

    private Executor mExecutor;

    private class DeliveryStartRunnable implements Runnable {

        private final Subscriber<?> mSubscriber;

        public DeliveryStartRunnable(Subscriber<?> subscriber) {
            mSubscriber = subscriber;
        }

        @Override
        public void run() {
            mSubscriber.onStart();
        }
    }

    /**
     * Generic in E so that a value of type T can reach a Subscriber typed with any supertype of T.
     */
    private class DeliverySuccessRunnable<E> implements Runnable {

        private final E t;
        private final Subscriber<? super E> mSubscriber;

        public DeliverySuccessRunnable(E t, Subscriber<? super E> subscriber) {
            this.t = t;
            mSubscriber = subscriber;
        }

        @Override
        public void run() {
            mSubscriber.onCompleted(t);
        }
    }

    private class DeliveryErrorRunnable implements Runnable {

        private final Throwable error;
        private final Subscriber<?> mSubscriber;

        public DeliveryErrorRunnable(Throwable error, Subscriber<?> subscriber) {
            this.error = error;
            mSubscriber = subscriber;
        }

        @Override
        public void run() {
            mSubscriber.onError(error);
        }
    }

    public ExecutorDelivery(final Handler handler) {
        // Adapts the Handler to Executor, so the post methods depend only on Executor and not on
        // Handler.
        mExecutor = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                handler.post(command);
            }
        };
    }

    @Override
    public void postSuccess(T t, Subscriber<? super T> subscriber) {
        mExecutor.execute(new DeliverySuccessRunnable<>(t, subscriber));
    }

    @Override
    public void postStart(Subscriber<?> subscriber) {
        mExecutor.execute(new DeliveryStartRunnable(subscriber));
    }

    @Override
    public void postError(Throwable error, Subscriber<?> subscriber) {
        mExecutor.execute(new DeliveryErrorRunnable(error, subscriber));
    }
}
