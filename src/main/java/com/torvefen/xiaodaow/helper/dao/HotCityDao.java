package com.torvefen.xiaodaow.helper.dao;

import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.model.domain.CityResponse;
import com.torvefen.xiaodaow.model.domain.HotCityListResponse;

import java.util.ArrayList;

/**
 * The hot cities kept in the local database (the cached copy of the server's hot-city list).
 */
public class HotCityDao {

    /**
     * An empty list when none have been kept yet.
     */
    public CityResponse queryAll() {
        CityResponse response = new CityResponse();
        response.mCityList = new ArrayList<>();
        try {
            HotCityListResponse hotCities = Cache.getInstance().getHotCityListCache();
            if (hotCities != null && hotCities.mHotCityList != null) {
                response.mCityList.addAll(hotCities.mHotCityList);
            }
        } catch (CacheException e) {
            // nothing kept yet
        }
        return response;
    }
}
