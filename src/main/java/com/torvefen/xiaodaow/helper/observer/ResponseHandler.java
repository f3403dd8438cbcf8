/*
 * Subscriber adapter where subclasses implement only onSuccess. onError and onCompleted are final
 * and both end in onFailure, which does nothing unless overridden.
 */
package com.torvefen.xiaodaow.helper.observer;

public abstract class ResponseHandler<RESPONSE> implements Subscriber<RESPONSE> {

    @Override
    public void onStart() {}

    /**
     * 运行在前台
     * @param throwable
     */
    public void onFailure(Throwable throwable) {}

    @Override
    public final void onError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public final void onCompleted(RESPONSE response) {
        try {
            // An exception from onSuccess goes to onFailure instead of propagating.
            onSuccess(response);
        } catch (Exception ex) {
            onFailure(ex);
        }
    }

    /**
     * 运行在前台
     * @param response
     * @throws Exception
     */
    public abstract void onSuccess(RESPONSE response) throws Exception;

}
