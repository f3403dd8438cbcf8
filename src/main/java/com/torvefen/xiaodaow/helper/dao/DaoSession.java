/*
 * Builds and holds one instance of each of the seven DAOs over a single database. For each DAO the
 * constructor clones its config from the given map and sets up an identity scope of the requested
 * type. It then creates the DAO bound to this session and registers it under its entity class so
 * the session's generic methods can find it. clear() empties all seven identity scopes.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is cloned per session, so every session has its own identity scope rather than
     * sharing one through the map.
     */
    private final DaoConfig updateLogDaoConfig;
    private final DaoConfig accessDaoConfig;
    private final DaoConfig cacheDaoConfig;
    private final DaoConfig rCUserDaoConfig;
    private final DaoConfig rCGroupDaoConfig;
    private final DaoConfig postFeedDaoConfig;
    private final DaoConfig actMessageDaoConfig;

    private final UpdateLogDao updateLogDao;
    private final AccessDao accessDao;
    private final CacheDao cacheDao;
    private final RCUserDao rCUserDao;
    private final RCGroupDao rCGroupDao;
    private final PostFeedDao postFeedDao;
    private final ActionMessageDao actMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for every one of the seven DAO classes; a missing entry makes
        // get return null and clone throw a NullPointerException.
        updateLogDaoConfig = daoConfigMap.get(UpdateLogDao.class).clone();
        // The IdentityScopeType passed in decides how loaded entities are cached within this
        // session.
        updateLogDaoConfig.initIdentityScope(type);

        accessDaoConfig = daoConfigMap.get(AccessDao.class).clone();
        accessDaoConfig.initIdentityScope(type);

        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        rCUserDaoConfig = daoConfigMap.get(RCUserDao.class).clone();
        rCUserDaoConfig.initIdentityScope(type);

        rCGroupDaoConfig = daoConfigMap.get(RCGroupDao.class).clone();
        rCGroupDaoConfig.initIdentityScope(type);

        postFeedDaoConfig = daoConfigMap.get(PostFeedDao.class).clone();
        postFeedDaoConfig.initIdentityScope(type);

        actMessageDaoConfig = daoConfigMap.get(ActionMessageDao.class).clone();
        actMessageDaoConfig.initIdentityScope(type);


        // Configs are finished before any DAO is built because each DAO takes its config in its
        // constructor.
        updateLogDao = new UpdateLogDao(updateLogDaoConfig, this);
        accessDao = new AccessDao(accessDaoConfig, this);
        cacheDao = new CacheDao(cacheDaoConfig, this);
        rCUserDao = new RCUserDao(rCUserDaoConfig, this);
        rCGroupDao = new RCGroupDao(rCGroupDaoConfig, this);
        postFeedDao = new PostFeedDao(postFeedDaoConfig, this);
        actMessageDao = new ActionMessageDao(actMessageDaoConfig, this);

        // Registration by entity class lets the session's generic insert, load and delete calls
        // route to the right DAO.
        registerDao(UpdateLog.class, updateLogDao);
        registerDao(Access.class, accessDao);
        registerDao(Cache.class, cacheDao);
        registerDao(RCUser.class, rCUserDao);
        registerDao(RCGroup.class, rCGroupDao);
        registerDao(PostFeed.class, postFeedDao);
        registerDao(ActionMessage.class, actMessageDao);
    }
    
    /**
     * Drops cached entities from every identity scope so later loads read rows from the database
     * again.
     */
    public void clear() {
        updateLogDaoConfig.getIdentityScope().clear();
        accessDaoConfig.getIdentityScope().clear();
        cacheDaoConfig.getIdentityScope().clear();
        rCUserDaoConfig.getIdentityScope().clear();
        rCGroupDaoConfig.getIdentityScope().clear();
        postFeedDaoConfig.getIdentityScope().clear();
        actMessageDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single DAO created in the constructor, shared by all callers of this
     * session.
     */
    public UpdateLogDao getUpdateLogDao() {
        return updateLogDao;
    }

    public AccessDao getAccessDao() {
        return accessDao;
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

    public RCUserDao getRCUserDao() {
        return rCUserDao;
    }

    public RCGroupDao getRCGroupDao() {
        return rCGroupDao;
    }

    public PostFeedDao getPostFeedDao() {
        return postFeedDao;
    }

    public ActionMessageDao getActionMessageDao() {
        return actMessageDao;
    }

}
