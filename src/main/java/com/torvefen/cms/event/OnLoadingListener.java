/*
 * Load-cycle callback: the modules shown call onSuccess after filling their adapter, and onError
 * when a request fails.
 */
package com.torvefen.cms.event;

public interface OnLoadingListener {

    void onPreStart();
    void onSuccess();
    void onError(Throwable e);
}
