/*
 * greenDAO mapping between ActionMessage objects and the action_message table, which has five
 * columns and no primary key. bindValues writes an entity's fields into an insert or update
 * statement, and the readEntity overloads build or refill an entity from a cursor row at a given
 * column offset. The key methods all return null because the key type is Void.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "action_message". Column order UID, MID, _INDEX, CONTENT, STATUS (the raw
 * queries of helper.cache.ActionMessage read MID at 1 and CONTENT at 3).
 */
public class ActionMessageDao extends AbstractDao<ActionMessage, Void> {

    public static final String TABLENAME = "action_message";

    /**
     * Properties of entity ActionMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column indexes 0 to 4 here must match the CREATE TABLE order and the cursor offsets in
         * readEntity. The primary-key flag is false on every property.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", false, "UID");
        public final static Property Mid = new Property(1, Long.class, "mid", false, "MID");
        public final static Property Index = new Property(2, String.class, "index", false, "_INDEX");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
    }

    public ActionMessageDao(DaoConfig config) {
        super(config);
    }

    public ActionMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"action_message\" (" + //
                "\"UID\" INTEGER," + // 0: uid
                "\"MID\" INTEGER," + // 1: mid
                "\"_INDEX\" TEXT," + // 2: index
                "\"CONTENT\" TEXT," + // 3: content
                "\"STATUS\" INTEGER);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"action_message\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ActionMessage entity) {
        // greenDAO reuses the statement across entities, so earlier bindings must be cleared.
        // Otherwise a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long uid = entity.getUid();
        if (uid != null) {
            // Statement parameters are 1-based, so column 0 (UID) binds at 1 and STATUS binds at
            // 5.
            stmt.bindLong(1, uid);
        }
        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(2, mid);
        }
        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(3, index);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is never a key to read.
        return null;
    }

    @Override
    public ActionMessage readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, MID is
        // read at 1 and CONTENT at 3.
        return new ActionMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // index
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // status
        );
    }

    @Override
    public void readEntity(Cursor cursor, ActionMessage entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Void updateKeyAfterInsert(ActionMessage entity, long rowId) {
        // The SQLite rowId is discarded because the entity has no field to hold it.
        return null;
    }

    @Override
    public Void getKey(ActionMessage entity) {
        // Returns null for every entity, including non-null ones.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
