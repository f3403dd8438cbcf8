package com.torvefen.xiaodaow.app;

import com.torvefen.xiaodaow.api.RCConnectCallback;
import com.torvefen.xiaodaow.api.RongApi;
import com.torvefen.xiaodaow.helper.cache.AccessCache;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.SchoolCache;
import com.torvefen.xiaodaow.helper.cache.exception.AccessException;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.dao.Access;
import com.torvefen.xiaodaow.helper.dao.Account;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.AccountTokenResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.utils.JsonUtils;

import io.rong.imkit.RongIM;

/**
 * The logged-in member: the log-in token (kept by AccessCache in the Access table) and the user
 * info (kept by Cache under the member's id). Both are read back from the database after a
 * restart and held in memory after the first read.
 */
public class AccountManager {

    private static AccountManager mInstance;

    private AccountTokenResponse mAccountToken;
    private UserInfoResponse mUserInfo;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (mInstance == null) {
            synchronized (AccountManager.class) {
                if (mInstance == null) {
                    mInstance = new AccountManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps the token of a new log-in. The user info of another member held before is dropped.
     */
    public synchronized void saveLoginData(AccountTokenResponse response) throws AccessException {
        AccessCache.getInstance().saveAccessCache(response);
        if (mUserInfo != null && mUserInfo.getId() != response.getMid()) {
            mUserInfo = null;
        }
        mAccountToken = response;
        connectRong();
    }

    /**
     * Connects RongCloud chat with the rong token of the saved log-in; does nothing without one.
     */
    public void connectRong() {
        String token = getAccountToken().getRong_token();
        if (token != null && token.length() > 0) {
            RongApi.connectRong(token, new RCConnectCallback() {
                @Override
                protected void onCompleted(String userId) {
                }
            });
        }
    }

    /**
     * The token of the last log-in that has not expired. Without one an empty token (no type, no
     * access token, member id 0) is returned, so callers can read it without a null check.
     */
    public synchronized AccountTokenResponse getAccountToken() {
        if (mAccountToken == null) {
            try {
                Access access = AccessCache.getInstance().getLoginedAccessCache();
                mAccountToken = JsonUtils.getEntity(JsonUtils.getJsonStr(access), AccountTokenResponse.class);
            } catch (AccessException e) {
                return new AccountTokenResponse();
            }
        }
        return mAccountToken != null ? mAccountToken : new AccountTokenResponse();
    }

    public synchronized void saveUserInfo(UserInfoResponse userInfo) throws CacheException {
        Cache.getInstance().saveUserInfoCache(userInfo);
        mUserInfo = userInfo;
    }

    /**
     * The logged-in member's info; null when nobody is logged in or the info was never saved.
     */
    public synchronized UserInfoResponse getUserInfo() {
        if (mUserInfo == null) {
            long mid = getAccountToken().getMid();
            if (mid > 0) {
                try {
                    mUserInfo = Cache.getInstance().getUserInfoCache(mid);
                } catch (CacheException e) {
                    mUserInfo = null;
                }
            }
        }
        return mUserInfo;
    }

    /**
     * Forgets the log-in: the stored tokens and the member held in memory.
     */
    public synchronized void logout() {
        try {
            AccessCache.getInstance().clearAccessCache();
        } catch (AccessException e) {
            e.printStackTrace();
        }
        mAccountToken = null;
        mUserInfo = null;
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout();
        }
    }

    /**
     * Id of the logged-in member, 0 when nobody is logged in.
     */
    public static long getUserId() {
        UserInfoResponse userInfo = getInstance().getUserInfo();
        return userInfo != null ? userInfo.getId() : getInstance().getAccountToken().getMid();
    }

    /**
     * School id of the logged-in member, 0 when unknown.
     */
    public static long getSchoolId() {
        UserInfoResponse userInfo = getInstance().getUserInfo();
        return userInfo != null ? userInfo.school : 0;
    }

    /**
     * The logged-in member's school from the school database; null when unknown.
     */
    public static School getSchool() {
        long schoolId = getSchoolId();
        return schoolId > 0 ? SchoolCache.getInstance().getSchoolById(schoolId) : null;
    }

    public static Account getLoginAccount() {
        return AppStatusManager.getInstance().getLoginAccount();
    }
}
