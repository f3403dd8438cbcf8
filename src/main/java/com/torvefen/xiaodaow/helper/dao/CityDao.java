/*
 * greenDAO mapping for the CITY table of the bundled database, keyed by the _id column. bindValues
 * fills insert and update statements from a City, and readKey and the readEntity overloads read
 * rows back at a column offset. The key methods tie the primary key to City.id, so an inserted
 * city gets its row id written back.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CITY" of the bundled database.
 */
public class CityDao extends AbstractDao<City, Long> {

    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set, matching "_id INTEGER PRIMARY KEY" in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property First = new Property(2, String.class, "first", false, "FIRST");
        public final static Property Province_id = new Property(3, Long.class, "province_id", false, "PROVINCE_ID");
    }

    public CityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Takes an ExtDaoSession rather than a DaoSession, since ExtDaoMaster registers this DAO for
     * the bundled database.
     */
    public CityDao(DaoConfig config, ExtDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"FIRST\" TEXT," + // 2: first
                "\"PROVINCE_ID\" INTEGER);"); // 3: province_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY\"");
    }

    /**
     * The city with this id, or null.
     */
    public City searchCityBykey(long key) {
        // load returns null when no row has this _id. With an identity scope, it may return the
        // same City object that was loaded earlier.
        return load(key);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, City entity) {
        // Clears bindings first, so a null field of this entity is written as NULL rather than a
        // value left from an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the INTEGER PRIMARY KEY
            // itself on insert.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String first = entity.getFirst();
        if (first != null) {
            stmt.bindString(3, first);
        }
        Long province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindLong(4, province_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's part of the row, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        return new City( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // first
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // province_id
        );
    }

    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirst(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(City entity, long rowId) {
        // Copies the SQLite row id into the entity. In an INTEGER PRIMARY KEY table that id equals
        // _id, so row 42 gives the city id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(City entity) {
        // A null entity, or one not yet inserted, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
