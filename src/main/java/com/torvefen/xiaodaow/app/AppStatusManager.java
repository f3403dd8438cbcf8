package com.torvefen.xiaodaow.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torvefen.xiaodaow.helper.cache.CityCache;
import com.torvefen.xiaodaow.helper.cache.SchoolCache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.dao.Account;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.ActivityTypeList;
import com.torvefen.xiaodaow.model.domain.AccountResponse;
import com.torvefen.xiaodaow.model.domain.ActivityTypeResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.ApproveEntry;
import com.torvefen.xiaodaow.model.entry.LoginType;
import com.torvefen.xiaodaow.utils.JsonUtils;
import com.torvefen.xiaodaow.utils.NetLog;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the session beside the log-in itself: how the member logged in, the school being
 * browsed (the "school channel", the member's own school until another is picked), per-member
 * choices remembered between runs, and values shared between screens while the app runs.
 * logout() ends the session.
 */
public class AppStatusManager {

    static final String PREF_NAME = "app_status";
    static final String KEY_LOGIN_TYPE = "login_type";
    static final String KEY_CACHE_SCHOOL = "cache_school_id";
    static final String KEY_SYNC_CLUB_STATUS = "sync_club_status_%d_%d";
    static final String KEY_SIGN_ACTIVITY_SMS = "sign_activity_sms_%d_%d_%d";
    static final String KEY_ACTIVITY_TYPE = "activity_type";
    static final String KEY_APPROVE_ENTRY = "approve_entry";
    static final String META_CHANNEL = "UMENG_CHANNEL";

    private static AppStatusManager mInstance;

    private final Map<String, Object> mValues = new HashMap<String, Object>();

    private UserInfoResponse mAccountUserInfo;
    private Account mLoginAccount;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        if (mInstance == null) {
            synchronized (AppStatusManager.class) {
                if (mInstance == null) {
                    mInstance = new AppStatusManager();
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences getPreferences() {
        return AppStructure.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- log-in ----

    public long getUserId() {
        return AccountManager.getUserId();
    }

    /**
     * One of LoginType's codes; FENVAVEX (phone number and password) when none was kept.
     */
    public int getLoginType() {
        return getPreferences().getInt(KEY_LOGIN_TYPE, LoginType.FENVAVEX.getType());
    }

    public void cacheLoginType(int loginType) {
        getPreferences().edit().putInt(KEY_LOGIN_TYPE, loginType).apply();
    }

    /**
     * The member's profile in the form the older screens read and edit; null when nobody is logged
     * in. The same Account is handed out until other user info is held, so the older editor's
     * saved edits stay on it.
     */
    public synchronized Account getLoginAccount() {
        UserInfoResponse userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != mAccountUserInfo) {
            mAccountUserInfo = userInfo;
            mLoginAccount = userInfo != null ? JsonUtils.getEntity(JsonUtils.getJsonStr(userInfo), Account.class) : null;
        }
        return mLoginAccount;
    }

    public String getGradeName() {
        Account account = getLoginAccount();
        return account != null ? account.getGradeName() : null;
    }

    /**
     * Keeps fresh user info from the server as the logged-in member's.
     */
    public void updataLoginData(UserInfoResponse response) {
        try {
            AccountManager.getInstance().saveUserInfo(response);
        } catch (CacheException e) {
            NetLog.error(AppStatusManager.class, "updataLoginData", e.getMessage());
        }
    }

    /**
     * Keeps the album of fresh user info on the held member.
     */
    public void updataAlbumData(UserInfoResponse response) {
        UserInfoResponse userInfo = AccountManager.getInstance().getUserInfo();
        if (response == null || userInfo == null || userInfo.getId() != response.getId()) {
            return;
        }
        userInfo.album = response.album;
        try {
            AccountManager.getInstance().saveUserInfo(userInfo);
        } catch (CacheException e) {
            NetLog.error(AppStatusManager.class, "updataAlbumData", e.getMessage());
        }
    }

    /**
     * The member's log-in name changed (e.g. a phone number was bound).
     */
    public void saveUsername(String username) {
        UserInfoResponse userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.username = username;
            updataLoginData(userInfo);
            getLoginAccount().setUsername(username);
        }
    }

    /**
     * The channel the app was distributed through (manifest meta-data UMENG_CHANNEL); null when
     * the manifest names none.
     */
    public String getChannel() {
        Context context = AppStructure.getInstance().getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString(META_CHANNEL) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Ends the session: tokens, member info, login type, the picked school and the shared values.
     */
    public void logout() {
        AccountManager.getInstance().logout();
        getPreferences().edit().remove(KEY_LOGIN_TYPE).remove(KEY_CACHE_SCHOOL).apply();
        mValues.clear();
    }

    // ---- the school being browsed ----

    /**
     * The school picked last; the member's own school when none was picked; null when neither is
     * known.
     */
    public School getCacheSchool() {
        long schoolId = getPreferences().getLong(KEY_CACHE_SCHOOL, 0);
        School school = schoolId > 0 ? SchoolCache.getInstance().getSchoolById(schoolId) : null;
        return school != null ? school : AccountManager.getSchool();
    }

    public void cacheSchool(School school) {
        if (school != null) {
            getPreferences().edit().putLong(KEY_CACHE_SCHOOL, school.getId()).apply();
        }
    }

    public School getSchoolChannel() {
        return getCacheSchool();
    }

    public void saveSchoolChannel(School school) {
        cacheSchool(school);
    }

    /**
     * The city of the school being browsed.
     */
    public City getCacheCity() {
        School school = getCacheSchool();
        return school != null ? CityCache.getInstance().searchCityBykey(school.getCityId()) : null;
    }

    // ---- choices kept per member ----

    public boolean isSyncClubStatusToCampus(long userId, long clubId) {
        return getPreferences().getBoolean(String.format(KEY_SYNC_CLUB_STATUS, userId, clubId), false);
    }

    public void saveIsSyncClubStatusToCampus(long userId, long clubId, boolean sync) {
        getPreferences().edit().putBoolean(String.format(KEY_SYNC_CLUB_STATUS, userId, clubId), sync).apply();
    }

    /**
     * The message last sent to applicants of an activity for that kind of answer.
     */
    public String getSingAcitivitySms(long userId, long activityId, int type) {
        return getPreferences().getString(String.format(KEY_SIGN_ACTIVITY_SMS, userId, activityId, type), null);
    }

    public void saveSignActivitySMS(long userId, long activityId, int type, String sms) {
        getPreferences().edit().putString(String.format(KEY_SIGN_ACTIVITY_SMS, userId, activityId, type), sms).apply();
    }

    // ---- values shared while the app runs ----

    /**
     * The activity types loaded once per run; null until saved.
     */
    @SuppressWarnings("unchecked")
    public ActivityTypeList<ActivityTypeResponse> getActivityType() {
        return (ActivityTypeList<ActivityTypeResponse>) mValues.get(KEY_ACTIVITY_TYPE);
    }

    public void saveActivityType(ActivityTypeList<ActivityTypeResponse> activityTypes) {
        mValues.put(KEY_ACTIVITY_TYPE, activityTypes);
    }

    /**
     * Keeps the sign-in of the older register screens and how the member signed in.
     */
    public void cacheLoginData(int loginType, ApproveEntry approveEntry) {
        cacheLoginType(loginType);
        mValues.put(KEY_APPROVE_ENTRY, approveEntry);
    }

    /**
     * The older register screens' last step: the sign-in is kept once the profile is saved.
     */
    public void saveLoginData(int loginType, ApproveEntry approveEntry, AccountResponse accountResponse) {
        cacheLoginData(loginType, approveEntry);
    }

    public Object get(String key) {
        return mValues.get(key);
    }

    public void put(String key, Object value) {
        mValues.put(key, value);
    }
}
