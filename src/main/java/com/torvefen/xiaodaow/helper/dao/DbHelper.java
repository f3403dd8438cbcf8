/*
 * Gives the app one shared entry point to two greenDAO databases, an external one used for
 * provinces, cities and schools and an internal one used for RC users and groups, post feeds,
 * cache, update logs, access and action messages. The single instance, each master and each
 * session are created lazily on first use: a DAO getter asks for a session, the session getter
 * asks for its master, and the master opens its database file. onDestroy tears all of this down
 * and clears the singleton, so the next getDbHelper call builds a fresh helper.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.content.Context;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.utils.XLog;

public final class DbHelper {


    public static final String INTERNAL_DB_NAME = "torvefen";
    public static final String EXTERNAL_DB_NAME = "xiaodao360Ext";
    public static final String DB_NAME_SUFFIX = ".db";
    static final String LOG_TAG = "DbHelper--->";
    private static DbHelper mDbHelper;
    private ExtDaoSession mExtDaoSession;
    private ExtDaoMaster mExtDaoMaster;
    private DaoSession mInDaoSession;
    private DaoMaster mInDaoMaster;
    private Context mContext;

    /**
     * Only the first call's context is kept: after init(a) then init(b), the helper still holds a
     * until onDestroy clears it.
     */
    public static void init(Context context) {
        XLog.i(LOG_TAG, "init pro");
        if (mDbHelper == null) {
            synchronized (DbHelper.class) {
                if (mDbHelper == null) {
                    XLog.i(LOG_TAG, "init com");
                    mDbHelper = new DbHelper(context);
                }
            }
        }
    }

    /**
     * Falls back to the application context from AppStructure when init was never called or
     * onDestroy has run, then checks that a helper now exists.
     */
    public static DbHelper getDbHelper() {
        if (mDbHelper == null) {
            init(AppStructure.getInstance().getContext());
        }
        Preconditions.checkNotNull(mDbHelper, "The DbHelper not initialize!");
        return mDbHelper;
    }

    DbHelper(Context context) {
        this.mContext = context;
    }

    /**
     * The first call opens the database with getWritableDatabase, which creates the file if it is
     * absent, and later calls reuse the same master.
     */
    public ExtDaoMaster getExtDaoMaster() {
        if (mExtDaoMaster == null) {
            ExtDaoMaster.OpenHelper helper = new ExtDaoMaster.DevOpenHelper(mContext, StringUtils.and(EXTERNAL_DB_NAME, DB_NAME_SUFFIX), null);
            mExtDaoMaster = new ExtDaoMaster(helper.getWritableDatabase());
        }
        return mExtDaoMaster;
    }

    public DaoMaster getInDaoMaster() {
        if (mInDaoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(mContext, StringUtils.and(INTERNAL_DB_NAME, DB_NAME_SUFFIX), null);
            mInDaoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return mInDaoMaster;
    }


    /**
     * Callers need no set-up order, because the session getter opens the master and its database
     * on demand.
     */
    public ExtDaoSession getExtDaoSession() {
        if (mExtDaoSession == null) {
            mExtDaoSession = getExtDaoMaster().newSession();
        }
        return mExtDaoSession;
    }

    public DaoSession getInDaoSession() {
        if (mInDaoSession == null) {
            mInDaoSession = getInDaoMaster().newSession();
        }
        return mInDaoSession;
    }


    public ProvinceDao getProvinceDao() {
        return getExtDaoSession().getProvinceDao();
    }

    public CityDao getCityDao() {
        return getExtDaoSession().getCityDao();
    }

    /**
     * Unlike the other getters, this one does not come from a session and returns a new instance
     * on every call.
     */
    public HotCityDao getHotCityDao() {
        return new HotCityDao();
    }

    public SchoolDao getSchoolDao() {
        return getExtDaoSession().getSchoolDao();
    }

    public RCUserDao getRCUserDao() {
        return getInDaoSession().getRCUserDao();
    }

    public RCGroupDao getRCGroupDao() {
        return getInDaoSession().getRCGroupDao();
    }

    public PostFeedDao getPostFeedDao() {
        return getInDaoSession().getPostFeedDao();
    }

    public CacheDao getCacheDao() {
        return getInDaoSession().getCacheDao();
    }

    public UpdateLogDao getUpdateLogDao() {
        return getInDaoSession().getUpdateLogDao();
    }
    public AccessDao getAccessDao() {
        return getInDaoSession().getAccessDao();
    }
    public ActionMessageDao getActionMessageDao() {
        return getInDaoSession().getActionMessageDao();
    }
    /**
     * Each session is cleared before its database is closed, and the static instance is reset so
     * later lookups build a new helper.
     */
    public void onDestroy() {
        if (mExtDaoSession != null) {
            mExtDaoSession.clear();
            mExtDaoSession = null;
        }
        if (mExtDaoMaster != null) {
            mExtDaoMaster.getDatabase().close();
        }
        mExtDaoMaster = null;

        if (mInDaoSession != null) {
            mInDaoSession.clear();
            mInDaoSession = null;
        }
        if (mInDaoMaster != null) {
            mInDaoMaster.getDatabase().close();
        }
        mInDaoMaster = null;

        mContext = null;
        mDbHelper = null;
        System.gc();
    }
}
