package com.torvefen.xiaodaow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvefen.xiaodaow.app.AppStructure;

/**
 * Server answers kept as JSON under a number, read back as objects when there is no network or
 * before the fresh answer arrives.
 */
public class DataCacheManager {

    static final String PREF_NAME = "data_cache";

    private static final DataCacheManager INSTANCE = new DataCacheManager();

    public static DataCacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return AppStructure.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void putData(int id, String json) {
        getPreferences().edit().putString(String.valueOf(id), json).apply();
    }

    /**
     * The answer kept under the number; null when none was kept or it does not parse.
     */
    public <T> T getData(Class<T> clazz, int id) {
        return JsonUtils.getEntity(getPreferences().getString(String.valueOf(id), null), clazz);
    }

    public void putCache(int id, String json) {
        putData(id, json);
    }

    public <T> T getCache(Class<T> clazz, int id) {
        return getData(clazz, id);
    }
}
