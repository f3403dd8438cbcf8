/*
 * Maps UpdateLog entities to the "update_log" table through greenDAO, using three nullable columns
 * and no primary key, so the key type is Void. createTable and dropTable build their SQL from
 * flags, bindValues fills an insert statement from an entity, and the two readEntity methods turn
 * cursor columns back into entity fields. Because the table has no key, every key method returns
 * null.
 */
package com.torvefen.xiaodaow.helper.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "update_log".
 */
public class UpdateLogDao extends AbstractDao<UpdateLog, Void> {

    public static final String TABLENAME = "update_log";

    /**
     * Properties of entity UpdateLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal matches its column position in createTable and its cursor offset
         * in readEntity, and its statement bind index is the ordinal plus one.
         */
        public final static Property Update_time = new Property(0, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Log = new Property(2, String.class, "log", false, "LOG");
    }


    public UpdateLogDao(DaoConfig config) {
        super(config);
    }

    public UpdateLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "update_log"
        // followed by the column list.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"update_log\" (" + //
                "\"UPDATE_TIME\" INTEGER," + // 0: update_time
                "\"TYPE\" VARCHAR(32)," + // 1: type
                "\"LOG\" TEXT);"); // 2: log
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"update_log\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UpdateLog entity) {
        // Bindings are cleared first so that a null field leaves its parameter unbound, which
        // SQLite stores as NULL, instead of keeping a value from the previous entity.
        stmt.clearBindings();

        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(1, update_time);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String log = entity.getLog();
        if (log != null) {
            stmt.bindString(3, log);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so no key is ever produced.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public UpdateLog readEntity(Cursor cursor, int offset) {
        // The offset lets these columns sit after others in a wider cursor: offset 0 reads columns
        // 0 to 2, and offset 5 reads columns 5 to 7. Checking isNull keeps a SQL NULL as a Java
        // null rather than 0.
        UpdateLog entity = new UpdateLog( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // update_time
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // log
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UpdateLog entity, int offset) {
        // This fills an existing entity from the same three columns with the same null handling as
        // the constructor path.
        entity.setUpdate_time(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLog(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(UpdateLog entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(UpdateLog entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
