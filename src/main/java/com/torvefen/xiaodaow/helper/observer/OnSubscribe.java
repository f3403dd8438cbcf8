/*
 * Value source: call emits through the given delegate and may throw.
 */
package com.torvefen.xiaodaow.helper.observer;

public interface OnSubscribe<T> {
    void call(SubscriberDelegate<? super T> subscriber) throws Exception;
}
