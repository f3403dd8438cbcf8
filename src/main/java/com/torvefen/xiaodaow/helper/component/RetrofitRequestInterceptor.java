/*
 * Adds app version, device product, network type and platform query parameters plus a fixed user
 * agent to each request, and an Authorization header when an account token exists.
 */
package com.torvefen.xiaodaow.helper.component;

import android.os.Build;

import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.utils.NetworkUtils;

import retrofit.RequestInterceptor;

public class RetrofitRequestInterceptor implements RequestInterceptor {

    /**
     * Read once when the interceptor is created, so each request sends that same version.
     */
    String mAppVersion = AppStructure.getInstance().getAppVersion();

    @Override
    public void intercept(RequestFacade request) {
        if (request != null) {
            request.addQueryParam("__version", mAppVersion);
            request.addQueryParam("os", Build.PRODUCT);
            request.addQueryParam("net", NetworkUtils.GetNetworkType());
            request.addQueryParam("_platform", "android");
            request.addHeader("User-Agent", "android-fenvavex-agent");
            // The header value is the token type, a space, then the access token.
            if (AccountManager.getInstance().getAccountToken() != null)
                request.addHeader("Authorization", String.format("%s %s", AccountManager.getInstance().getAccountToken().getToken_type(), AccountManager.getInstance().getAccountToken().getAccess_token()));
        }
    }
}
