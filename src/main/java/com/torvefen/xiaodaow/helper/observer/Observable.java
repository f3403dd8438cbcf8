/*
 * Minimal reactive wrapper around an OnSubscribe source. create and the constructor store the
 * source. subscribe builds a SubscriberDelegate whose callbacks go through an ExecutorDelivery on
 * the main looper, pairs it with the source in a SubscriberHandler, and starts that handler.
 * observeOn and subscribeOn record a Schedulers value in this class and return it for chaining.
 */
package com.torvefen.xiaodaow.helper.observer;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

public final class Observable<T> {

    public static <E> Observable<E> create(OnSubscribe<E> subscribe) {
        return new Observable<>(subscribe);
    }

    private SubscriberDelegate<T> mSubscriberDelegate;

    private Schedulers mSchedulersOn;
    private Schedulers mSchedulersDo;

    private OnSubscribe<T> mOnSubscribe;
    private SubscriberDelivery<T> mSubscriberDelivery;

    public Observable(OnSubscribe<T> subscribe) {
        this.mSchedulersOn = Schedulers.NEW_THREAD;
        this.mSchedulersDo = Schedulers.MAIN_THREAD;
        this.mOnSubscribe = subscribe;
        // Delivery is bound to the main looper, so subscriber callbacks arrive on the main thread.
        this.mSubscriberDelivery = new ExecutorDelivery<>(new Handler(Looper.getMainLooper()));
    }

    public void subscribe(Subscriber<? super T> subscriber) {
        // Each call replaces mSubscriberDelegate, so the field refers only to the most recent
        // subscriber.
        mSubscriberDelegate = new SubscriberDelegate<>(mSubscriberDelivery, subscriber);
        SubscriberHandler<? super T> subscriberHandler = new SubscriberHandler<>(mOnSubscribe, mSubscriberDelegate);
        add(subscriberHandler);
    }

    private Observable<T> subscribeOn(@NonNull Schedulers schedulers) {
        mSchedulersOn = schedulers;
        return this;
    }

    public Observable<T> observeOn(@NonNull Schedulers schedulers) {
        mSchedulersDo = schedulers;
        return this;
    }

    public void add(SubscriberHandler<? super T> subscriberHandler) {
        subscriberHandler.start();
    }
}
