/*
 * Emitter type that OnSubscribe.call receives. Each method forwards to the delivery with the
 * stored subscriber, so emissions reach the subscriber on the delivery's thread rather than the
 * caller's.
 */
package com.torvefen.xiaodaow.helper.observer;

public class SubscriberDelegate<T> {

    private final SubscriberDelivery<T> mSubscriberDelivery;
    private final Subscriber<? super T> mSubscriber;

    public SubscriberDelegate(SubscriberDelivery<T> delivery, Subscriber<? super T> subscriber) {
        this.mSubscriberDelivery = delivery;
        this.mSubscriber = subscriber;
    }

    public void onStart() {
        mSubscriberDelivery.postStart(mSubscriber);
    }

    public void onCompleted(T t) {
        mSubscriberDelivery.postSuccess(t, mSubscriber);
    }

    public void onError(Throwable error) {
        mSubscriberDelivery.postError(error, mSubscriber);
    }

}
