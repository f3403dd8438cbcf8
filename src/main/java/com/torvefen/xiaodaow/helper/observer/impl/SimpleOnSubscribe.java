/*
 * Runs one unit of work for a subscriber delegate, reporting start, result and failure through
 * that delegate. call stores the delegate, then runs onStart, execute, the Preconditions check and
 * onCompleted in that order. Any exception from these steps, including one thrown inside
 * onCompleted, is passed to onError. Subclasses supply only execute.
 */
package com.torvefen.xiaodaow.helper.observer.impl;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.xiaodaow.helper.observer.OnSubscribe;
import com.torvefen.xiaodaow.helper.observer.SubscriberDelegate;

abstract  public class SimpleOnSubscribe<T> implements OnSubscribe<T> {

    /**
     * Set only by call, so the protected hooks need call to have run first or they dereference
     * null.
     */
    private SubscriberDelegate<? super T> mSubscriberDelegate;


    @Override
    public void call(SubscriberDelegate<? super T> subscriberDelegate) throws Exception {
        this.mSubscriberDelegate = subscriberDelegate;
        try{
            onStart();
            T obj = execute();
            // An exception thrown here skips onCompleted and goes to onError like any failure from
            // execute.
            Preconditions.checkResponse(obj);
            onCompleted(obj);
        }catch (Exception e){
            onError(e);
        }

    }

    protected  void onStart(){
        mSubscriberDelegate.onStart();
    }


    protected  void onError(Exception e){
        mSubscriberDelegate.onError(e);
    }

    protected  void onCompleted(T t){
        mSubscriberDelegate.onCompleted(t);
    }


    protected abstract T execute() throws Exception;

}
