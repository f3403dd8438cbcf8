/*
 * Three callbacks: before a start, on success, or with a Throwable.
 */
package com.torvefen.library.event;

public interface OnLoadingListener {

    void onPreStart();

    void onSuccess();

    void onError(Throwable e);
}
