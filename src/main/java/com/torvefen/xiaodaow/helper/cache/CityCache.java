/*
 * Reads city rows through the CityDao without writing. It supports a substring search by name, in
 * two forms, a full listing, and a lookup by primary key. List results are wrapped in a new
 * CityResponse.
 */
package com.torvefen.xiaodaow.helper.cache;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.exception.NULLResponseException;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.CityDao;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.model.domain.CityResponse;

import java.util.ArrayList;
import java.util.List;

public class CityCache {
    private static CityCache mCityCacheInstance = null;

    private CityCache() {
    }

    public static CityCache getInstance() {
        if (null == mCityCacheInstance) {
            synchronized (CityCache.class) {
                if (null == mCityCacheInstance)
                    mCityCacheInstance = new CityCache();
            }
        }
        return mCityCacheInstance;
    }

    public CityResponse searchForKeyword(String word) {
        CityResponse data = new CityResponse();
        data.mCityList = new ArrayList<City>();

        // The word is wrapped in % for a LIKE substring match, so any % or _ inside it also act as
        // wildcards, and a null word becomes the text "null". Results are ordered by First,
        // descending.
        List<City> city = DbHelper.getDbHelper().getCityDao().queryBuilder().where(CityDao.Properties.Name.like("%" + word + "%")).orderDesc(CityDao.Properties.First).list();

        data.mCityList.addAll(city);
        return data;
    }

    public City searchCity(String word) throws Exception {
        // No ordering is applied, so which match comes first depends on the database's row order.
        List<City> cities = DbHelper.getDbHelper().getCityDao().queryBuilder().where(CityDao.Properties.Name.like("%" + word + "%")).list();

        if (ArrayUtils.isEmpty(cities)) {
            throw new NULLResponseException("The not find match city!");
        }

        return cities.get(0);
    }

    public CityResponse getAll() {
        CityResponse data = new CityResponse();
        data.mCityList = new ArrayList<City>();

        // Sorted by First ascending, the opposite order from searchForKeyword.
        List<City> city = DbHelper.getDbHelper().getCityDao().queryBuilder().orderAsc(CityDao.Properties.First).list();

        data.mCityList.addAll(city);
        return data;
    }

    public City searchCityBykey(long key) {
        CityResponse data = new CityResponse();
        data.mCityList = new ArrayList<City>();

        // greenDAO's load returns null when no row has this primary key, and that null is returned
        // as-is.
        City city = DbHelper.getDbHelper().getCityDao().load(key);

        return city;
    }


}
