/*
 * Keeps typed app data as string rows in a database table through the CacheDao. Each row is keyed
 * by DBCacheHelper.getCacheKey, built from a class, a type code and optional id parts. Every
 * getter rebuilds the key its saver uses, looks the row up, and parses the stored text with
 * JsonUtils. A missing row throws CacheNotFoundException, and a null parse result throws
 * CacheInvalidException. The savers check their input, turn the value into a string (toString(),
 * or the raw text for text records) and pass it to saveCache, which does an insert-or-replace.
 * Per-user entries read the current user id from AccountManager at call time, so saves and reads
 * for one user must happen while that user is current.
 */
package com.torvefen.xiaodaow.helper.cache;

import android.text.TextUtils;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.cache.exception.CacheInvalidException;
import com.torvefen.xiaodaow.helper.cache.exception.CacheNotFoundException;
import com.torvefen.xiaodaow.helper.cache.exception.CacheSaveException;
import com.torvefen.xiaodaow.helper.dao.CacheDao;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.model.domain.AdBannerResponse;
import com.torvefen.xiaodaow.model.domain.AppVersionResponse;
import com.torvefen.xiaodaow.model.domain.ClubTypeListResponse;
import com.torvefen.xiaodaow.model.domain.HotCityListResponse;
import com.torvefen.xiaodaow.model.domain.SettingUserResponse;
import com.torvefen.xiaodaow.model.domain.SettingsResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.Label;
import com.torvefen.xiaodaow.model.params.SyncModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.utils.JsonUtils;

import java.util.List;

/**
 * Singleton facade over the cache table; obtain it through getInstance(), since the constructor is
 * private.
 */
public class Cache {

    /**
     * Lazily created shared instance. Only getInstance() can create a Cache, so it is already set
     * whenever any instance method runs, and the getters rely on this when they call through it.
     */
    private static Cache mCacheInstance = null;

    private Cache() {
    }

    /**
     * Double-checked creation. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static Cache getInstance() {
        if (null == mCacheInstance) {
            synchronized (Cache.class) {
                if (null == mCacheInstance)
                    mCacheInstance = new Cache();
            }
        }
        return mCacheInstance;
    }

    /**
     * Type codes are written into the row's Type column and passed into getCacheKey. Getters that
     * match on both key and type (user info, hot city, club catalog, text) only find rows saved
     * with the same code.
     */
    public static final int CACHE_TYPE_USERINFO = 10;    //用户信息
    public static final int CACHE_TYPE_HOTCITY = 20;    //热门城市
    public static final int CACHE_TYPE_CLUB_VIRTUAL_CATALOG = 30;    // 虚拟社团目录
    public static final int CACHE_TYPE_CLUB_REAL_CATALOG = 31;    // 社团目录
    public static final int CACHE_TYPE_TEXT = 31;    // 文字记录
    public static final int CACHE_TYPE_AD = 40;    // 广告
    public static final int CACHE_TYPE_SETTINGS_PHONE = 50;    // 配置信息
    public static final int CACHE_TYPE_SETTINGS_USER = 51;    // 用户配置信息
    public static final int CACHE_TYPE_VERSION = 60;    //版本信息
    public static final int CACHE_TYPE_HABIT_RECORD_SYNC_CLUB = 70;    // 习惯记录同步到社团


    /**
     * 根据缓存的key和type查询缓存
     *
     * @param cacheKey
     * @param type
     * @return
     */
    private com.torvefen.xiaodaow.helper.dao.Cache getCacheByKeyAndType(String cacheKey, int type) {
        // Matches both columns. greenDAO's unique() returns null when no row matches, which
        // callers turn into CacheNotFoundException, and it throws if more than one row matches.
        return DbHelper.getDbHelper().getCacheDao().queryBuilder().where(CacheDao.Properties.Cache_key.eq(cacheKey), CacheDao.Properties.Type.eq(type)).unique();
    }

    /**
     * 根据缓存的key查询缓存
     *
     * @param cacheKey
     * @return
     */
    private com.torvefen.xiaodaow.helper.dao.Cache getCacheByKey(String cacheKey) {
        // Matches on key alone, ignoring the Type column; used by the settings, version,
        // habit-sync and ad getters.
        return DbHelper.getDbHelper().getCacheDao().queryBuilder().where(CacheDao.Properties.Cache_key.eq(cacheKey)).unique();
    }

    /**
     * 获取用户信息缓存
     *
     * @param uid
     * @return
     * @throws CacheException
     */
    public UserInfoResponse getUserInfoCache(long uid) throws CacheException {
        // A non-positive uid is reported as not found without touching the database.
        // saveUserInfoCache refuses such ids, so no row could exist for one.
        if (uid <= 0) {
            throw new CacheNotFoundException("用户缓存不存在!");
        }
        // The uid becomes the extra key part. For example, uid 42 gives
        // getCacheKey(UserInfoResponse.class, 10, "42"), the same call saveUserInfoCache makes for
        // a response whose id is 42.
        String cacheKey = DBCacheHelper.getCacheKey(UserInfoResponse.class, CACHE_TYPE_USERINFO, String.valueOf(uid));
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKeyAndType(cacheKey, CACHE_TYPE_USERINFO);
        if (cache == null) {
            throw new CacheNotFoundException("用户缓存不存在!");
        }
        // A null result from JsonUtils is treated as corrupt stored text and reported separately
        // from a missing row.
        UserInfoResponse userInfoResponse = JsonUtils.getEntity(cache.getCache(), UserInfoResponse.class);
        if (userInfoResponse == null) {
            // 缓存有误
            throw new CacheInvalidException("用户缓存有误!");
        }
        return userInfoResponse;
    }

    /**
     * 保存用户信息缓存
     *
     * @param userInfoResponse
     * @throws CacheException
     */
    public void saveUserInfoCache(UserInfoResponse userInfoResponse) throws CacheException {
        if (userInfoResponse == null) {
            throw new CacheInvalidException("缓存为null，无法保存!");
        }
        // The key is derived from the id, so a non-positive id is rejected rather than stored
        // under a key the getter would never read.
        if (userInfoResponse.id <= 0) {
            throw new CacheInvalidException("用户信息有误!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(UserInfoResponse.class, CACHE_TYPE_USERINFO, String.valueOf(userInfoResponse.id));
        // The string from toString() is what gets stored and later parsed by JsonUtils.getEntity,
        // so reading it back depends on that string being in a form getEntity accepts.
        saveCache(cacheKey, CACHE_TYPE_USERINFO, userInfoResponse.toString());
    }

    /**
     * 获取热门城市缓存
     *
     * @return
     * @throws CacheException
     */
    public HotCityListResponse getHotCityListCache() throws CacheException {
        // There is no id part, so this is one app-wide entry that each save overwrites by key.
        String cacheKey = DBCacheHelper.getCacheKey(HotCityListResponse.class, CACHE_TYPE_HOTCITY);
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKeyAndType(cacheKey, CACHE_TYPE_HOTCITY);
        if (cache == null) {
            throw new CacheNotFoundException("热门城市缓存不存在!");
        }
        HotCityListResponse hotCityListResponse = JsonUtils.getEntity(cache.getCache(), HotCityListResponse.class);
        if (hotCityListResponse == null) {
            // 缓存有误
            throw new CacheInvalidException("热门城市缓存有误!");
        }
        return hotCityListResponse;
    }

    /**
     * 保存热门城市缓存
     *
     * @param response
     * @throws CacheException
     */
    public void saveHotCityListCache(HotCityListResponse response) throws CacheException {
        if (response == null) {
            throw new CacheInvalidException("缓存为null，无法保存!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(HotCityListResponse.class, CACHE_TYPE_HOTCITY);
        saveCache(cacheKey, CACHE_TYPE_HOTCITY, response.toString());
    }

    /**
     * 获取社团字典缓存
     *
     * @param clubListItemType
     * @return
     */
    public ClubTypeListResponse getClubTypeListResponse(ClubListItemType clubListItemType) throws CacheException {
        // Defaults to 30, the virtual-catalog code. Any enum value not listed below keeps that
        // default, and a null argument throws NullPointerException at the switch.
        int type = 30;
        switch (clubListItemType) {
            case VIRTUAL:
                type = CACHE_TYPE_CLUB_VIRTUAL_CATALOG;
                break;
            case CITY:
            case CAMPUS:
            case REAL:
                type = CACHE_TYPE_CLUB_REAL_CATALOG;
                break;
        }
        // Both the key and the matched type come from the chosen code, so the virtual and real
        // catalogs are kept as separate rows.
        String cacheKey = DBCacheHelper.getCacheKey(ClubTypeListResponse.class, type);
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKeyAndType(cacheKey, type);
        if (cache == null) {
            throw new CacheNotFoundException("社团分类缓存不存在!");
        }
        ClubTypeListResponse clubTypeListResponse = new ClubTypeListResponse();
        // The stored text is parsed as a JSON list of Label rather than as a ClubTypeListResponse,
        // and the list is copied into a fresh response through getListResponse().
        List<Label> clubTypeList = JsonUtils.getEntityList(cache.getCache(), Label.class);
        if (clubTypeList == null) {
            throw new CacheInvalidException("社团分类缓存有误!");
        }
        clubTypeListResponse.getListResponse().addAll(clubTypeList);
        return clubTypeListResponse;
    }

    /**
     * 保存社团字典缓存
     *
     * @param clubListItemType
     * @param response
     * @throws CacheException
     */
    public void saveClubTypeListResponse(ClubListItemType clubListItemType, ClubTypeListResponse response) throws CacheException {
        if (response == null) {
            throw new CacheInvalidException("缓存为null，无法保存!");
        }
        // Same mapping as getClubTypeListResponse; the two switches must stay in step, or a saved
        // catalog is looked up under a different key and type.
        int type = 30;
        switch (clubListItemType) {
            case VIRTUAL:
                type = CACHE_TYPE_CLUB_VIRTUAL_CATALOG;
                break;
            case CITY:
            case CAMPUS:
            case REAL:
                type = CACHE_TYPE_CLUB_REAL_CATALOG;
                break;
        }
        String cacheKey = DBCacheHelper.getCacheKey(ClubTypeListResponse.class, type);
        saveCache(cacheKey, type, response.toString());
    }

    /**
     * 获取配置缓存
     *
     * @return
     * @throws CacheException
     */
    public SettingsResponse getSettings() throws CacheException {
        String cacheKey = DBCacheHelper.getCacheKey(SettingsResponse.class, CACHE_TYPE_SETTINGS_PHONE);
        // The lookup is by key only, so the Type column is not checked for this entry.
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKey(cacheKey);
        if (cache == null) {
            throw new CacheNotFoundException("配置缓存不存在!");
        }
        SettingsResponse settingsResponse = JsonUtils.getEntity(cache.getCache(), SettingsResponse.class);
        if (settingsResponse == null) {
            // 缓存有误
            throw new CacheInvalidException("配置缓存有误!");
        }
        return settingsResponse;
    }

    /**
     * 保存配置缓存
     *
     * @param response
     * @throws CacheException
     */
    public void saveSettings(SettingsResponse response) throws CacheException {
        if (response == null) {
            throw new CacheInvalidException("缓存为null，无法保存!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(SettingsResponse.class, CACHE_TYPE_SETTINGS_PHONE);
        saveCache(cacheKey, CACHE_TYPE_SETTINGS_PHONE, response.toString());
    }

    /**
     * 获取用户配置缓存
     *
     * @return
     * @throws CacheException
     */
    public SettingUserResponse getUserSettings() throws CacheException {
        // The key uses SettingsResponse.class plus the current user's id. saveUserSettings and
        // cleanUserSettings build it the same way, so all three must change together.
        String cacheKey = DBCacheHelper.getCacheKey(SettingsResponse.class, CACHE_TYPE_SETTINGS_USER, "" + AccountManager.getInstance().getUserInfo().getId());
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKey(cacheKey);
        if (cache == null) {
            throw new CacheNotFoundException("配置缓存不存在!");
        }
        // The row is parsed as SettingUserResponse even though the key was built from
        // SettingsResponse.class; only the key, not the parse, depends on that class.
        SettingUserResponse settingsResponse = JsonUtils.getEntity(cache.getCache(), SettingUserResponse.class);
        if (settingsResponse == null) {
            // 缓存有误
            throw new CacheInvalidException("配置缓存有误!");
        }
        return settingsResponse;
    }

    /**
     * 保存用户配置缓存
     *
     * @param response
     * @throws CacheException
     */
    public void saveUserSettings(SettingUserResponse response) throws CacheException {
        if (response == null) {
            throw new CacheInvalidException("缓存为null，无法保存!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(SettingsResponse.class, CACHE_TYPE_SETTINGS_USER, "" + AccountManager.getInstance().getUserInfo().getId());
        // The row is stored with type 51, but the getter ignores the type and matches on key only.
        saveCache(cacheKey, CACHE_TYPE_SETTINGS_USER, response.toString());
    }

    /**
     * 清除用户配置缓存
     *
     * @throws CacheException
     */
    public void cleanUserSettings() throws CacheException {
        String cacheKey = DBCacheHelper.getCacheKey(SettingsResponse.class, CACHE_TYPE_SETTINGS_USER, "" + AccountManager.getInstance().getUserInfo().getId());
        // deleteCache removes every row with this key whatever its type, and does nothing if there
        // is none.
        deleteCache(cacheKey);
    }

    /**
     * 获取版本的缓存信息
     *
     * @return
     * @throws CacheException
     */
    public AppVersionResponse getVersionCache() throws CacheException {
        // A single app-wide entry keyed by class and code 60; it is read by key only.
        String cacheKey = DBCacheHelper.getCacheKey(AppVersionResponse.class, CACHE_TYPE_VERSION);
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKey(cacheKey);
        if (cache == null) {
            throw new CacheNotFoundException("版本缓存不存在!");
        }
        AppVersionResponse appVersionResponse = JsonUtils.getEntity(cache.getCache(), AppVersionResponse.class);
        if (appVersionResponse == null) {
            throw new CacheInvalidException("版本缓存有误!");
        }
        return appVersionResponse;
    }


    /**
     * 保存版本的缓存信息
     *
     * @param response
     * @throws CacheException
     */
    public void saveVersionCache(AppVersionResponse response) throws CacheException {
        if (response == null) {
            throw new CacheInvalidException("缓存为null，无法保存!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(AppVersionResponse.class, CACHE_TYPE_VERSION);
        saveCache(cacheKey, CACHE_TYPE_VERSION, response.toString());
    }

    /**
     * 保存习惯记录同步到社团
     *
     * @param model
     * @throws CacheException
     */
    public void saveHabitSyncClub(long habitId, SyncModel model) throws CacheException {
        // Both checks share one exception, so the message does not say which argument was wrong.
        if (habitId <= 0 || model == null) {
            throw new CacheInvalidException("缓存的业务数据有误，无法保存!");
        }
        // The key parts are the habit id, then the user id. For example, habit 7 for user 42 gives
        // parts "7", "42", and getHabitSyncClub must pass them in the same order.
        String cacheKey = DBCacheHelper.getCacheKey(SyncModel.class, CACHE_TYPE_HABIT_RECORD_SYNC_CLUB, String.valueOf(habitId), String.valueOf(AccountManager.getInstance().getUserInfo().getId()));
        saveCache(cacheKey, CACHE_TYPE_HABIT_RECORD_SYNC_CLUB, model.toString());
    }

    /**
     * 获取习惯记录同步到社团的设置缓存
     *
     * @param habitId
     * @return
     * @throws CacheException
     */
    public SyncModel getHabitSyncClub(long habitId) throws CacheException {
        // habitId is not checked here. A non-positive id builds a key the saver never writes, so
        // it ends in CacheNotFoundException.
        String cacheKey = DBCacheHelper.getCacheKey(SyncModel.class, CACHE_TYPE_HABIT_RECORD_SYNC_CLUB, String.valueOf(habitId), String.valueOf(AccountManager.getInstance().getUserInfo().getId()));
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKey(cacheKey);
        if (cache == null) {
            throw new CacheNotFoundException("习惯记录同步缓存不存在!");
        }
        SyncModel model = JsonUtils.getEntity(cache.getCache(), SyncModel.class);
        if (model == null) {
            throw new CacheInvalidException("习惯记录同步缓存有误!");
        }
        return model;
    }


    /**
     * 获取广告的缓存信息
     *
     * @return
     * @throws CacheException
     */
    public AdBannerResponse getAdCache() throws CacheException {
        // A single app-wide ad entry, looked up by key only.
        String cacheKey = DBCacheHelper.getCacheKey(AdBannerResponse.class, CACHE_TYPE_AD);
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKey(cacheKey);
        if (cache == null) {
            throw new CacheNotFoundException("广告缓存不存在!");
        }
        AdBannerResponse adBannerResponses = JsonUtils.getEntity(cache.getCache(), AdBannerResponse.class);
        if (adBannerResponses == null) {
            throw new CacheInvalidException("广告缓存有误!");
        }
        return adBannerResponses;
    }

    /**
     * 保存广告的缓存信息
     *
     * @param response
     * @throws CacheException
     */
    public void saveAd(AdBannerResponse response) throws CacheException {
        if (response == null) {
            throw new CacheInvalidException("缓存为null，无法保存!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(AdBannerResponse.class, CACHE_TYPE_AD);
        saveCache(cacheKey, CACHE_TYPE_AD, response.toString());
    }


    /**
     * 获取文字记录缓存
     *
     * @param onwer
     * @param id
     * @return
     * @throws CacheException
     */
    public String getTextCache(Class onwer, long id) throws CacheException {
        // The owner class namespaces the key, so the same id under two different classes gives two
        // separate entries.
        if (onwer == null || id <= 0) {
            throw new CacheInvalidException("缓存为null，无法读取!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(onwer, CACHE_TYPE_TEXT, String.valueOf(id));
        // Matches key and CACHE_TYPE_TEXT. The stored text is returned as-is, with no JSON
        // parsing.
        com.torvefen.xiaodaow.helper.dao.Cache cache = mCacheInstance.getCacheByKeyAndType(cacheKey, CACHE_TYPE_TEXT);
        if (cache == null) {
            throw new CacheNotFoundException("缓存不存在!");
        }
        String response = cache.getCache();
        // An empty stored string counts as invalid, so a text record can only be read back when it
        // has content.
        if (StringUtils.isEmpty(response)) {
            // 缓存有误
            throw new CacheInvalidException("用户缓存有误!");
        }
        return response;
    }

    /**
     * 文字记录缓存
     *
     * @param onwer
     * @param id
     * @throws CacheException
     */
    public void saveTextCache(Class onwer, long id, String text) throws CacheException {
        // Only the text is checked here. It is stored raw, not serialized, and empty text is
        // refused before the key is built.
        if (StringUtils.isEmpty(text)) {
            throw new CacheInvalidException("缓存为null，无法保存!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(onwer, CACHE_TYPE_TEXT, String.valueOf(id));
        saveCache(cacheKey, CACHE_TYPE_TEXT, text);
    }

    /**
     * 清除文字记录缓存
     *
     * @param onwer
     * @param id
     * @throws CacheException
     */
    public void deleteTextCache(Class onwer, long id) throws CacheException {
        if (onwer == null || id <= 0) {
            throw new CacheInvalidException("缓存为null，无法删除!");
        }
        String cacheKey = DBCacheHelper.getCacheKey(onwer, CACHE_TYPE_TEXT, String.valueOf(id));
        deleteCache(cacheKey);
    }

    /**
     * 根据json保存缓存
     *
     * @param cacheKey
     * @param type
     * @throws CacheException
     */
    private void saveCache(String cacheKey, int type, String response) throws CacheException {
        // An empty key or payload is refused before any database work, so no row is ever stored
        // with empty content.
        if (TextUtils.isEmpty(cacheKey)) {
            throw new CacheSaveException("cache key为空!");
        }
        if (TextUtils.isEmpty(response)) {
            throw new CacheSaveException("cache为空!");
        }
        // Constructor arguments are key, type and payload, in that order.
        com.torvefen.xiaodaow.helper.dao.Cache cache = new com.torvefen.xiaodaow.helper.dao.Cache(cacheKey, type, response);
        if (cache == null) {
            throw new CacheSaveException("缓存创建失败!");
        }
        // insertOrReplace returns the row id. A non-positive id is treated as a failed write and
        // thrown as the base CacheException.
        if (DbHelper.getDbHelper().getCacheDao().insertOrReplace(cache) <= 0) {
            throw new CacheException("缓存保存失败!");
        }
    }

    /**
     * 删除缓存
     *
     * @param cacheKey
     * @throws CacheException
     */
    private void deleteCache(String cacheKey) throws CacheException {
        if (TextUtils.isEmpty(cacheKey)) {
            throw new CacheSaveException("cache key为空!");
        }
        // The key is bound as a parameter, not concatenated into the SQL. Every row with this
        // CACHE_KEY is deleted whatever its type, and no error is raised when nothing matches.
        DbHelper.getDbHelper().getCacheDao().getDatabase().execSQL("delete from cache where CACHE_KEY = ?", new Object[]{cacheKey});
    }
}
