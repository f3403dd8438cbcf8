/*
 * Builds one greenDAO session over the bundled SQLite database for the province, city and school
 * tables. For each table the constructor copies the shared DaoConfig and gives the copy an
 * identity scope of the requested type. It then builds the DAO on that copy and registers it under
 * its entity class, so the session's generic entity methods reach the right DAO. The getters hand
 * out those same DAO instances, and clear() empties the three entity caches without touching any
 * rows.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of the bundled database: knows ProvinceDao, CityDao and SchoolDao.
 */
public class ExtDaoSession extends AbstractDaoSession {

    private final DaoConfig provinceDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig schoolDaoConfig;

    private final ProvinceDao provinceDao;
    private final CityDao cityDao;
    private final SchoolDao schoolDao;

    public ExtDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so this session's identity scope is not shared with other sessions
        // built from the same map. The map must hold an entry for all three DAO classes; otherwise
        // get returns null and clone throws.
        provinceDaoConfig = daoConfigMap.get(ProvinceDao.class).clone();
        provinceDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        schoolDaoConfig.initIdentityScope(type);

        provinceDao = new ProvinceDao(provinceDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        schoolDao = new SchoolDao(schoolDaoConfig, this);

        registerDao(Province.class, provinceDao);
        registerDao(City.class, cityDao);
        registerDao(School.class, schoolDao);
    }

    /**
     * Only forgets cached entities, so later loads read the rows again from the database.
     */
    public void clear() {
        provinceDaoConfig.getIdentityScope().clear();
        cityDaoConfig.getIdentityScope().clear();
        schoolDaoConfig.getIdentityScope().clear();
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public SchoolDao getSchoolDao() {
        return schoolDao;
    }
}
