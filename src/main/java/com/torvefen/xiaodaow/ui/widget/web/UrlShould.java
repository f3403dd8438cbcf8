/*
 * Splits a URL under a fixed prefix into component, action, an optional key and a value. parser
 * wraps the URL, and shouldOverrideUrlLoading does the parsing and reports whether it matched. The
 * getters return null until that call has run, and fields may be filled even when it returns
 * false.
 */
package com.torvefen.xiaodaow.ui.widget.web;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public final class UrlShould {

    public static final String INTERCEPT_URL_SCHEME = "http://www.campus.example/mobile";


    public static final String COMPONENT_INDEX  = "index";

    public static final String ACTION_DETAIL  = "detail";
    public static final String ACTION_APPLY  = "apply";
    public static final String SHARE  = "share";
    public static final String GET_SHARE_INFO  = "getShareInfo";
    public static final String GET_ACCESS_TOKEN  = "getAccessToken";

    public static UrlShould parser(@NonNull String url) {
        return new UrlShould(url);
    }

    private String mShouldUrl;

    private String mComponent;
    private String mAction;
    private String mParamsKey;
    private String mParamsValue;

    UrlShould(String url) {
        mShouldUrl = url;
    }

    public boolean shouldOverrideUrlLoading() {
        // Needs the prefix followed by "/" and at least one more character.
        if (!(mShouldUrl.length() > INTERCEPT_URL_SCHEME.length())
                || !mShouldUrl.startsWith(INTERCEPT_URL_SCHEME + "/"))
            return false;
        // cut off a trailing extension only when the dot lies after the scheme prefix
        int lastIndexOf = mShouldUrl.lastIndexOf(".");
        if (lastIndexOf <= INTERCEPT_URL_SCHEME.length())
            lastIndexOf = mShouldUrl.length();
        // For prefix + "/index/detail/id/42.html" the path is "index/detail/id/42".
        String path = mShouldUrl.substring(INTERCEPT_URL_SCHEME.length() + 1, lastIndexOf);

        if (!TextUtils.isEmpty(path)) {
            // split keeps a leading empty segment but drops trailing ones, so "a/b/c/" gives three
            // parts.
            return shouldInterceptPath(path.split("/"));
        }
        return false;
    }

    private boolean shouldInterceptPath(String[] split) {
        // Four segments give component/action/key/value and three give component/action/value;
        // with three, the key is left as it was.
        if (split.length == 4) {
            this.mComponent = split[0];
            this.mAction = split[1];
            this.mParamsKey = split[2];
            this.mParamsValue = split[3];
            if (!TextUtils.isEmpty(this.mComponent) && !TextUtils.isEmpty(this.mAction) &&
                    !TextUtils.isEmpty(this.mParamsKey) && !TextUtils.isEmpty(this.mParamsValue)
                    ) {
                return true;
            }
        } else if (split.length == 3) {
            this.mComponent = split[0];
            this.mAction = split[1];
            this.mParamsValue = split[2];
            if (!TextUtils.isEmpty(this.mComponent) && !TextUtils.isEmpty(this.mAction) &&
                    !TextUtils.isEmpty(this.mParamsValue)
                    ) {
                return true;
            }
        }
        return false;
    }

    public String getShouldUrl() {
        return mShouldUrl;
    }

    public String getComponent() {
        return mComponent;
    }

    public String getAction() {
        return mAction;
    }

    public String getParamsKey() {
        return mParamsKey;
    }

    public String getParamsValue() {
        return mParamsValue;
    }
}
