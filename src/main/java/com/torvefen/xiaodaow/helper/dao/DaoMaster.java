/*
 * greenDAO entry point for the app's own database at schema version 1. It creates or drops every
 * table, supplies open helpers, and registers each DAO so that sessions can be opened on one
 * SQLiteDatabase. createAllTables, dropAllTables and the constructor each cover the same seven
 * DAOs.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1) of the app's own database: knows all DAOs of DaoSession.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it sends existing installs
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UpdateLogDao.createTable(db, ifNotExists);
        AccessDao.createTable(db, ifNotExists);
        CacheDao.createTable(db, ifNotExists);
        RCUserDao.createTable(db, ifNotExists);
        RCGroupDao.createTable(db, ifNotExists);
        PostFeedDao.createTable(db, ifNotExists);
        ActionMessageDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UpdateLogDao.dropTable(db, ifExists);
        AccessDao.dropTable(db, ifExists);
        CacheDao.dropTable(db, ifExists);
        RCUserDao.dropTable(db, ifExists);
        RCGroupDao.dropTable(db, ifExists);
        PostFeedDao.dropTable(db, ifExists);
        ActionMessageDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Subclasses fix the version to SCHEMA_VERSION, so only the name and the cursor
            // factory vary.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database that has no version yet, so the tables are created
            // without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so the upgrade still runs when a table is missing, then
            // recreates the schema empty; all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig that sessions reuse; a DAO left out here is
        // absent from every session.
        registerDaoClass(UpdateLogDao.class);
        registerDaoClass(AccessDao.class);
        registerDaoClass(CacheDao.class);
        registerDaoClass(RCUserDao.class);
        registerDaoClass(RCGroupDao.class);
        registerDaoClass(PostFeedDao.class);
        registerDaoClass(ActionMessageDao.class);
    }

    public DaoSession newSession() {
        // The no-argument form uses a Session identity scope, so within one session a row loaded
        // twice yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
