package com.torvefen.xiaodaow.helper.observer;

/**
 * Runs one subscription's work on its own thread (Schedulers.NEW_THREAD); an exception thrown by
 * the work reaches the subscriber as an error.
 */
public class SubscriberHandler<T> extends Thread {

    private final OnSubscribe<T> mOnSubscribe;
    private final SubscriberDelegate<T> mSubscriberDelegate;

    public SubscriberHandler(OnSubscribe<T> onSubscribe, SubscriberDelegate<T> subscriberDelegate) {
        this.mOnSubscribe = onSubscribe;
        this.mSubscriberDelegate = subscriberDelegate;
    }

    @Override
    public void run() {
        try {
            mOnSubscribe.call(mSubscriberDelegate);
        } catch (Exception e) {
            mSubscriberDelegate.onError(e);
        }
    }
}
