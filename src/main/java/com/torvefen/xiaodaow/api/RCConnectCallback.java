/*
 * Adapts the RongIM connection callback into onStart, onCompleted and onFailure hooks. Subclasses
 * must implement onCompleted and may override the other two. On success, event listeners are
 * registered before onCompleted runs, and every failure path is routed into onFailure.
 */
package com.torvefen.xiaodaow.api;

import com.torvefen.xiaodaow.exception.RongException;

import io.rong.imkit.RCloudEvents;
import io.rong.imlib.RongIMClient;

public abstract class RCConnectCallback extends RongIMClient.ConnectCallback{


    protected void onStart(){}

    protected void onFailure(Throwable throwable){}

    protected abstract void onCompleted(String userId)throws Exception;


    @Override
    public void onSuccess(String userId) {
        // Listener setup and onCompleted share one try block, so an exception from either one is
        // sent to onFailure instead of propagating.
        try {
            RCloudEvents.getInstance().setOtherListener();
            RCloudEvents.getInstance().setListen();
            onCompleted(userId);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public final void onError(RongIMClient.ErrorCode errorCode) {
        onFailure(new RongException(errorCode));
    }


    @Override
    public final void onTokenIncorrect() {
        // A rejected token is reported as ErrorCode.UNKNOWN, so onFailure cannot tell it apart
        // from other unknown errors by code alone.
        onFailure(new RongException(RongIMClient.ErrorCode.UNKNOWN));
    }


}
