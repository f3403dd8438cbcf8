/*
 * greenDAO data-access class for a key-value store in the cache table, where each row holds a text
 * key, an integer type and the cached text. No property is marked as primary key and every key
 * method returns null, so the DAO tracks no entity by key. Key uniqueness comes only from the
 * unique index built in createTable.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "cache".
 */
public class CacheDao extends AbstractDao<Cache, String> {

    public static final String TABLENAME = "cache";

    /**
     * Properties of entity Cache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column indices match bind positions minus one in bindValues and cursor offsets in
         * readEntity.
         */
        public final static Property Cache_key = new Property(0, String.class, "cache_key", false, "CACHE_KEY");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Cache = new Property(2, String.class, "cache", false, "CACHE");
    }


    public CacheDao(DaoConfig config) {
        super(config);
    }
    
    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"cache\" (" + //
                "\"CACHE_KEY\" TEXT," + // 0: cache_key
                "\"TYPE\" INTEGER," + // 1: type
                "\"CACHE\" TEXT);"); // 2: cache
        // Unique index on CACHE_KEY, so inserting a second row with the same key fails, though
        // SQLite still allows several rows whose key is NULL. With ifNotExists the index, like the
        // table, is skipped when it already exists.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "cache_key ON cache (CACHE_KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cache\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Cache entity) {
        // Clearing first means any field skipped below stays unbound and is stored as NULL.
        stmt.clearBindings();
 
        String cache_key = entity.getCache_key();
        if (cache_key != null) {
            stmt.bindString(1, cache_key);
        }
 
        Integer type = entity.getType();
        // A null type is left unbound and stored as NULL, so readEntity gives back a null type.
        if (type != null) {
            stmt.bindLong(2, type.intValue());
        }
 
        String cache = entity.getCache();
        if (cache != null) {
            stmt.bindString(3, cache);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Always returns null; no key is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Cache readEntity(Cursor cursor, int offset) {
        // Unlike AccessDao, a NULL number column here reads back as a null Integer rather than 0.
        Cache entity = new Cache( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cache_key
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // cache
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cache entity, int offset) {
        entity.setCache_key(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCache(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Cache entity, long rowId) {
        // Returns null, so the row id SQLite assigns on insert is not handed back as a key.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Cache entity) {
        // Returns null for every entity, including a null one.
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
