package com.torvefen.xiaodaow.helper.qiniu.android;

import android.os.Build;

import com.qiniu.android.common.Constants;
import com.qiniu.android.http.UserAgent;

/**
 * Deprecated; gives the user agent that UploadsImage puts on Qiniu requests, in the SDK's form.
 */
@Deprecated
public class MyUserAgent {

    public static String getUserAgent() {
        return "QiniuAndroid/" + Constants.VERSION + " (" + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + "-" + Build.MODEL + "; " + UserAgent.instance().id + ")";
    }
}
