/*
 * Adds to the library loading listener a callback that receives a Retrofit error.
 */
package com.torvefen.xiaodaow.ui.widget;

import com.torvefen.library.event.OnLoadingListener;

import retrofit.RetrofitError;

public interface OnLoadingListenerWrapper extends OnLoadingListener {
    void onNetworkError(RetrofitError error);
}
