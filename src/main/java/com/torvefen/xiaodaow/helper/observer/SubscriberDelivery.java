/*
 * Contract for moving a subscriber's start, success and error callbacks onto another thread.
 */
package com.torvefen.xiaodaow.helper.observer;

public interface SubscriberDelivery<T> {

    void postSuccess(T t, Subscriber<? super T> subscriber);

    void postStart(Subscriber<?> subscriber);

    void postError(Throwable error, Subscriber<?> subscriber);

}
