/*
 * Maps RCGroup objects to the RCGROUP table, keyed by the group's text ID rather than by a row id.
 * Properties, createTable, bindValues and the cursor readers share the column order id, name,
 * portrait URI. The portrait is written as the text of its URI and read back as a string, with a
 * NULL column turned into an empty string. getRCGroupList loads every stored row through
 * greenDAO's query builder.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RCGROUP": chat groups of RongCloud cached locally.
 */
public class RCGroupDao extends AbstractDao<RCGroup, String> {

    public static final String TABLENAME = "RCGROUP";

    /**
     * Properties of entity RCGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "PORTRAIT_URI");
    }

    public RCGroupDao(DaoConfig config) {
        super(config);
    }

    public RCGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting an RCGroup whose id is null leaves slot 1
        // unbound and fails on the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"RCGROUP\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PORTRAIT_URI\" TEXT);"); // 2: portraitUri
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RCGROUP\"");
    }

    /**
     * Has no where clause or ordering, so it returns all rows in whatever order SQLite yields, or
     * an empty list when the table is empty.
     */
    public List<RCGroup> getRCGroupList() {
        return queryBuilder().list();
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RCGroup entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The portrait is stored as its toString text. When it is null, slot 3 stays cleared and
        // the column is NULL.
        if (entity.getPortraitUri() != null) {
            stmt.bindString(3, entity.getPortraitUri().toString());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RCGroup readEntity(Cursor cursor, int offset) {
        return new RCGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2) // portraitUri
        );
    }

    @Override
    public void readEntity(Cursor cursor, RCGroup entity, int offset) {
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A NULL portrait column becomes Uri.parse(""), an empty Uri, so the entity's portrait is
        // not null after this.
        entity.setPortraitUri(Uri.parse(cursor.isNull(offset + 2) ? "" : cursor.getString(offset + 2)));
    }

    @Override
    protected String updateKeyAfterInsert(RCGroup entity, long rowId) {
        // The row id is ignored because the key is the ID text the entity already carries.
        return entity.getId();
    }

    @Override
    public String getKey(RCGroup entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
