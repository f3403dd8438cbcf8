/*
 * Maps RCUser objects to the RCUSER table, keyed by the text ID column. Properties, createTable,
 * bindValues and both readEntity overloads share the column order id, name, logo, username, type,
 * so a change to one must be made in all. Besides the inherited greenDAO operations, removeRcUser
 * deletes rows by username in SQL. It then empties the DAO's entity cache so later loads do not
 * return the deleted users.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RCUSER".
 */
public class RCUserDao extends AbstractDao<RCUser, String> {

    public static final String TABLENAME = "RCUSER";

    /**
     * Properties of entity RCUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the key column, and bind slots are position + 1. For example, Username at
         * position 3 binds to slot 4 and is read from cursor column offset + 3.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
    }

    public RCUserDao(DaoConfig config) {
        super(config);
    }

    public RCUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an RCUser with a null id cannot be inserted.
        // USERNAME has no unique constraint, so several rows may share one username.
        db.execSQL("CREATE TABLE " + constraint + "\"RCUSER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LOGO\" TEXT," + // 2: logo
                "\"USERNAME\" TEXT," + // 3: username
                "\"TYPE\" INTEGER);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RCUSER\"");
    }

    /**
     * Deletes every cached row of this username.
     */
    public void removeRcUser(String username) {
        // Runs a bulk SQL delete of all rows whose USERNAME equals the argument. The delete
        // bypasses the identity scope, so cached RCUser objects for those rows would otherwise
        // still be returned by key loads.
        queryBuilder().where(Properties.Username.eq(username)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The whole cache is cleared, not just the removed users, since the delete does not report
        // which ids it removed. The null check covers a DAO configured without an identity scope.
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RCUser entity) {
        // Clearing first makes each null field below store NULL instead of a value bound for an
        // earlier entity.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RCUser readEntity(Cursor cursor, int offset) {
        return new RCUser( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // type
        );
    }

    @Override
    public void readEntity(Cursor cursor, RCUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(RCUser entity, long rowId) {
        // The key is the ID text, so the row id SQLite returns is not used.
        return entity.getId();
    }

    @Override
    public String getKey(RCUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
