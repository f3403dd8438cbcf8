package com.torvefen.xiaodaow.utils;

import com.torvefen.xiaodaow.app.AccountManager;

/**
 * The Qiniu upload token, image domain and bucket the server handed out with the log-in.
 */
public class QiliuUtils {

    public static String getToken() {
        return AccountManager.getInstance().getAccountToken().getQiniu_token();
    }

    public static String getDomain() {
        return AccountManager.getInstance().getAccountToken().getQiniu_domain();
    }

    public static String getbucket() {
        return AccountManager.getInstance().getAccountToken().getQiniu_bucket();
    }
}
