/*
 * Extends the load callback with a hook that receives Retrofit's RetrofitError for network
 * failures.
 */
package com.torvefen.cms.event;

import retrofit.RetrofitError;

public interface OnLoadingListenerWrapper extends OnLoadingListener {

    void onNetworkError(RetrofitError error);
}
