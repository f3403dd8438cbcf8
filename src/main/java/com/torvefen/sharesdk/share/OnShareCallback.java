/*
 * Receives the stages of one share; every outcome passes the scene type it concerns.
 */
package com.torvefen.sharesdk.share;

import com.torvefen.sharesdk.model.ShareResult;

public interface OnShareCallback {
    void onStarts();

    void onSuccess(int type, ShareResult shareReslt);

    void onCancel(int type);

    void onError(int type, Exception e);
}
