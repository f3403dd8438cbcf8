package com.torvefen.sharesdk.sso;

import com.torvefen.sharesdk.model.SsoResult;

/**
 * Told the steps of a WeChat (platform 1) or QQ (platform 2) log-in.
 */
public interface OnSsoCallback {
    void onSuccess(int platform, SsoResult result);

    void onError(int platform, Exception e);

    void onCancel(int platform);
}
